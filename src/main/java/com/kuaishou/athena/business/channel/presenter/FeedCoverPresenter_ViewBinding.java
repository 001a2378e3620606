/*
 * Butter Knife binding that finds R.id.feed_cover in the source view, checks it is a
 * KwaiFeedCoverImageView and assigns it to mCoverView. unbind nulls the field and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.kuaishou.athena.business.channel.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiFeedCoverImageView;
import com.galvivo.uget.R;

public class FeedCoverPresenter_ViewBinding implements Unbinder {
  private FeedCoverPresenter target;

  public FeedCoverPresenter_ViewBinding(FeedCoverPresenter target, View source) {
    this.target = target;

    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.feed_cover, "field 'mCoverView'", KwaiFeedCoverImageView.class);
  }

  @Override
  public void unbind() {
    FeedCoverPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverView = null;
  }
}
