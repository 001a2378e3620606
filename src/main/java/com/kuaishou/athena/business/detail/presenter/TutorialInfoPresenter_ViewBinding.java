/*
 * Binds TutorialInfoPresenter's playing-hint container and description TextView by id. It throws
 * when either view is missing or the description view is not a TextView. unbind clears both fields
 * and throws IllegalStateException on a second call, because target is nulled first.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TutorialInfoPresenter_ViewBinding implements Unbinder {
  private TutorialInfoPresenter target;

  public TutorialInfoPresenter_ViewBinding(TutorialInfoPresenter target, View source) {
    this.target = target;

    target.mPlayingHintContainer = Utils.findRequiredView(source, R.id.playing_hint_container, "field 'mPlayingHintContainer'");
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialInfoPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayingHintContainer = null;
    target.mDescription = null;
  }
}
