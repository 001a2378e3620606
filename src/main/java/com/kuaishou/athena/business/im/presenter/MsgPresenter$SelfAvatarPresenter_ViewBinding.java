/*
 * Finds the avatar KwaiImageView in source for SelfAvatarPresenter and drops the reference on
 * unbind.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class MsgPresenter$SelfAvatarPresenter_ViewBinding implements Unbinder {
    private MsgPresenter.SelfAvatarPresenter target;

    public MsgPresenter$SelfAvatarPresenter_ViewBinding(MsgPresenter.SelfAvatarPresenter target, View source) {
        this.target = target;

        // TargetAvatarPresenter's binding looks up this same avatar id.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        MsgPresenter.SelfAvatarPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field, so a repeated unbind throws.
        this.target = null;

        target.avatarView = null;
    }
}
