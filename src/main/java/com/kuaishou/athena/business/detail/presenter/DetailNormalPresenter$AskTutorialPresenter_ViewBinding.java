/*
 * Binds AskTutorialPresenter's tutorial container, icon and text fields to the views with those
 * ids under the source view, and unbind clears them again. If an id is missing or its view has the
 * wrong type, the ButterKnife lookup throws an exception that names the field from the description
 * string.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class DetailNormalPresenter$AskTutorialPresenter_ViewBinding implements Unbinder {
  private DetailNormalPresenter.AskTutorialPresenter target;

  public DetailNormalPresenter$AskTutorialPresenter_ViewBinding(
      DetailNormalPresenter.AskTutorialPresenter target, View source) {
    this.target = target;

    target.mTutorialContainer = Utils.findRequiredView(source, R.id.normal_tutorial_container, "field 'mTutorialContainer'");
    target.mTutorialIv = Utils.findRequiredViewAsType(source, R.id.normal_tutorial_icon, "field 'mTutorialIv'", ImageView.class);
    target.mTutorialTv = Utils.findRequiredViewAsType(source, R.id.normal_tutorial_text, "field 'mTutorialTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailNormalPresenter.AskTutorialPresenter target = this.target;
    // The field is set to null on the next line, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTutorialContainer = null;
    target.mTutorialIv = null;
    target.mTutorialTv = null;
  }
}
