/*
 * Binds ProfileAvatarPresenter's avatar view by id and releases it on unbind. The avatar is looked
 * up as optional, so a layout without R.id.avatar leaves the field null, which the presenter
 * checks for. Unbind may run only once.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class ProfileAvatarPresenter_ViewBinding implements Unbinder {
    private ProfileAvatarPresenter target;

    public ProfileAvatarPresenter_ViewBinding(ProfileAvatarPresenter target, View source) {
        this.target = target;
        target.avatar = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'avatar'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        ProfileAvatarPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.avatar = null;
    }
}
