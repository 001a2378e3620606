/*
 * Fills AvatarPresenter's avatar image, name text and background wrapper from the source view by
 * id, and unbind sets all three back to null. Each lookup fails with an exception naming the field
 * if its view is missing or of another type.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class DetailNormalPresenter$AvatarPresenter_ViewBinding implements Unbinder {
  private DetailNormalPresenter.AvatarPresenter target;

  public DetailNormalPresenter$AvatarPresenter_ViewBinding(
      DetailNormalPresenter.AvatarPresenter target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", KwaiImageView.class);
    target.mAvatarName = Utils.findRequiredViewAsType(source, R.id.avatar_name, "field 'mAvatarName'", TextView.class);
    target.mWrapper = Utils.findRequiredView(source, R.id.avatar_background, "field 'mWrapper'");
  }

  @Override
  public void unbind() {
    DetailNormalPresenter.AvatarPresenter target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mAvatarName = null;
    target.mWrapper = null;
  }
}
