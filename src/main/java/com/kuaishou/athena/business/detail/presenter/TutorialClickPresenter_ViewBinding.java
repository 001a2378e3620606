/*
 * Binds TutorialClickPresenter's mContainer to the feed_grid_item_container view and throws if
 * that view is missing. unbind clears the field, and a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class TutorialClickPresenter_ViewBinding implements Unbinder {
  private TutorialClickPresenter target;

  public TutorialClickPresenter_ViewBinding(TutorialClickPresenter target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.feed_grid_item_container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    TutorialClickPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
