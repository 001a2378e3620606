/*
 * Binds SharePresenter's share container and count text from the source view by id; unbind clears
 * both fields and can run only once.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class DetailNormalPresenter$SharePresenter_ViewBinding implements Unbinder {
  private DetailNormalPresenter.SharePresenter target;

  public DetailNormalPresenter$SharePresenter_ViewBinding(
      DetailNormalPresenter.SharePresenter target, View source) {
    this.target = target;

    target.mShareContainer = Utils.findRequiredView(source, R.id.share_container, "field 'mShareContainer'");
    target.mShareCntTv = Utils.findRequiredViewAsType(source, R.id.share_count, "field 'mShareCntTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailNormalPresenter.SharePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing the views makes any later unbind throw at the check above.
    this.target = null;

    target.mShareContainer = null;
    target.mShareCntTv = null;
  }
}
