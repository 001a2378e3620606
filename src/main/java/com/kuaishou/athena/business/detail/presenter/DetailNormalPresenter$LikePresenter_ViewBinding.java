/*
 * Binds LikePresenter's like container, static icon, count text and Lottie animation view from the
 * source view by id, and unbind nulls all four. A lookup throws with the field's name when a view
 * is missing or has the wrong type, so the layout must contain every one of these ids.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.galvivo.uget.R;

public class DetailNormalPresenter$LikePresenter_ViewBinding implements Unbinder {
  private DetailNormalPresenter.LikePresenter target;

  public DetailNormalPresenter$LikePresenter_ViewBinding(
      DetailNormalPresenter.LikePresenter target, View source) {
    this.target = target;

    target.mLikeContainer = Utils.findRequiredView(source, R.id.like_container, "field 'mLikeContainer'");
    target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'mLikeIcon'", ImageView.class);
    target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCount'", TextView.class);
    target.mLikeAnimView = Utils.findRequiredViewAsType(source, R.id.like_anim, "field 'mLikeAnimView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    DetailNormalPresenter.LikePresenter target = this.target;
    // Setting target to null marks the binding as spent, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeContainer = null;
    target.mLikeIcon = null;
    target.mLikeCount = null;
    target.mLikeAnimView = null;
  }
}
