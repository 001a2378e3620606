/*
 * Binds CaptionPresenter's single caption view by id from the source view and clears it in unbind.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.ReadMoreTextView;
import com.galvivo.uget.R;

public class DetailNormalPresenter$CaptionPresenter_ViewBinding implements Unbinder {
  private DetailNormalPresenter.CaptionPresenter target;

  public DetailNormalPresenter$CaptionPresenter_ViewBinding(
      DetailNormalPresenter.CaptionPresenter target, View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", ReadMoreTextView.class);
  }

  @Override
  public void unbind() {
    DetailNormalPresenter.CaptionPresenter target = this.target;
    // unbind can run only once; the null target left by the first call makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
  }
}
