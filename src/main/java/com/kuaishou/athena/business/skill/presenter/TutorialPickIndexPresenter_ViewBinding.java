/*
 * Binds the pick view and the progress label of TutorialPickIndexPresenter from a source view and
 * clears them on unbind.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TutorialPickIndexPresenter_ViewBinding implements Unbinder {
  private TutorialPickIndexPresenter target;

  public TutorialPickIndexPresenter_ViewBinding(TutorialPickIndexPresenter target, View source) {
    this.target = target;

    // The pick view is required here, so binding fails on a layout without it, even though the
    // presenter only hides it.
    target.pickView = Utils.findRequiredView(source, R.id.pick, "field 'pickView'");
    target.pickedTrack = Utils.findRequiredViewAsType(source, R.id.picked_track, "field 'pickedTrack'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialPickIndexPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickView = null;
    target.pickedTrack = null;
  }
}
