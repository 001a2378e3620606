/*
 * Butter Knife binding that finds the required feed grid item container in the source view and
 * stores it as the presenter's mContainer. unbind nulls that field, and a second call throws
 * IllegalStateException.
 */
package com.kuaishou.athena.business.channel.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class FeedClickPresenter_ViewBinding implements Unbinder {
  private FeedClickPresenter target;

  public FeedClickPresenter_ViewBinding(FeedClickPresenter target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredView(source, R.id.feed_grid_item_container, "field 'mContainer'");
  }

  @Override
  public void unbind() {
    FeedClickPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
  }
}
