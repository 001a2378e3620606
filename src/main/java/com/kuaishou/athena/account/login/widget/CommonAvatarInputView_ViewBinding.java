/*
 * ButterKnife binding for CommonAvatarInputView. The constructor finds the required avatar view,
 * stores it in the target and sends its taps to selectAvatar through a debouncing listener. unbind
 * clears both, so neither the view nor the target is held afterwards.
 */
package com.kuaishou.athena.account.login.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class CommonAvatarInputView_ViewBinding implements Unbinder {
  private CommonAvatarInputView target;

  private View avatarView;

  public CommonAvatarInputView_ViewBinding(final CommonAvatarInputView target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.avatar; the message names both the field and the method
    // that need it.
    View avatarView = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'selectAvatar'");
    target.avatar = Utils.castView(avatarView, R.id.avatar, "field 'avatar'", KwaiImageView.class);
    this.avatarView = avatarView;
    avatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAvatar();
      }
    });
  }

  @Override
  public void unbind() {
    CommonAvatarInputView target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
