/*
 * Binds the required pick view of TutorialPickPresenter from a source view and nulls it on unbind;
 * a second unbind throws.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TutorialPickPresenter_ViewBinding implements Unbinder {
  private TutorialPickPresenter target;

  public TutorialPickPresenter_ViewBinding(TutorialPickPresenter target, View source) {
    this.target = target;

    // Any view type is accepted here, which is why the presenter checks for TextView before
    // setting a label.
    target.pickView = Utils.findRequiredView(source, R.id.pick, "field 'pickView'");
  }

  @Override
  public void unbind() {
    TutorialPickPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickView = null;
  }
}
