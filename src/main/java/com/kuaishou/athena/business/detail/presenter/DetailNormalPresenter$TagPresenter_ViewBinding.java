/*
 * Binds TagPresenter's tag RecyclerView from the source view by id, throwing with the field name
 * if it is missing, and clears it in unbind.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class DetailNormalPresenter$TagPresenter_ViewBinding implements Unbinder {
  private DetailNormalPresenter.TagPresenter target;

  public DetailNormalPresenter$TagPresenter_ViewBinding(
      DetailNormalPresenter.TagPresenter target, View source) {
    this.target = target;

    target.mFeedTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_tag, "field 'mFeedTagRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailNormalPresenter.TagPresenter target = this.target;
    // A null target means unbind has already run, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedTagRecyclerView = null;
  }
}
