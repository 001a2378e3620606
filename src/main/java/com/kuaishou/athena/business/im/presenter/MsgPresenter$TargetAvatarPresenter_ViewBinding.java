/*
 * Fills TargetAvatarPresenter's avatar image view and sender-name text view from source, and
 * clears both fields on unbind.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class MsgPresenter$TargetAvatarPresenter_ViewBinding implements Unbinder {
    private MsgPresenter.TargetAvatarPresenter target;

    public MsgPresenter$TargetAvatarPresenter_ViewBinding(MsgPresenter.TargetAvatarPresenter target, View source) {
        this.target = target;

        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", KwaiImageView.class);
        // The sender-name view is bound even though the presenter only ever hides it.
        target.tvSendUserName = Utils.findRequiredViewAsType(source, R.id.sender_user_name, "field 'tvSendUserName'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgPresenter.TargetAvatarPresenter target = this.target;
        // Once target is null, any further unbind throws IllegalStateException instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarView = null;
        target.tvSendUserName = null;
    }
}
