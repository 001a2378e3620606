/*
 * Looks up the title and count text views by id for TutorialThumbPresenter and clears both fields
 * on unbind. Both lookups are required and typed, so construction fails if a view is missing or is
 * not a TextView. A second unbind throws because target has already been cleared.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TutorialThumbPresenter_ViewBinding implements Unbinder {
  private TutorialThumbPresenter target;

  public TutorialThumbPresenter_ViewBinding(TutorialThumbPresenter target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'title'", TextView.class);
    target.tutorialCount = Utils.findRequiredViewAsType(source, R.id.tutorial_count, "field 'tutorialCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialThumbPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tutorialCount = null;
  }
}
