/*
 * Butter Knife binding that finds the avatar image and name views in the source view and assigns
 * them to the presenter's fields, failing if either view is missing or has the wrong type. unbind
 * clears both fields and may run only once.
 */
package com.kuaishou.athena.business.channel.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class FeedAvatarPresenter_ViewBinding implements Unbinder {
  private FeedAvatarPresenter target;

  public FeedAvatarPresenter_ViewBinding(FeedAvatarPresenter target, View source) {
    this.target = target;

    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarIv'", KwaiImageView.class);
    target.mAvatarName = Utils.findRequiredViewAsType(source, R.id.avatar_name, "field 'mAvatarName'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedAvatarPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what makes a second unbind call throw IllegalStateException.
    this.target = null;

    target.mAvatarIv = null;
    target.mAvatarName = null;
  }
}
