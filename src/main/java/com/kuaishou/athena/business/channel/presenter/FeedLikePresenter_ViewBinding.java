/*
 * Binds the like icon and like count views of FeedLikePresenter from the source view, each one
 * required and type-checked. unbind clears both presenter fields and its own target reference.
 */
package com.kuaishou.athena.business.channel.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class FeedLikePresenter_ViewBinding implements Unbinder {
  private FeedLikePresenter target;

  public FeedLikePresenter_ViewBinding(FeedLikePresenter target, View source) {
    this.target = target;

    target.mLikeIv = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'mLikeIv'", ImageView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedLikePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeIv = null;
    target.mLikeCount = null;
  }
}
