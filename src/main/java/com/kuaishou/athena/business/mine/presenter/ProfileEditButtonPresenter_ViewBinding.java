/*
 * Binds R.id.button as a required view, so a missing id fails at bind time. Unbind clears the
 * field and throws if called a second time.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class ProfileEditButtonPresenter_ViewBinding implements Unbinder {
    private ProfileEditButtonPresenter target;

    public ProfileEditButtonPresenter_ViewBinding(ProfileEditButtonPresenter target, View source) {
        this.target = target;
        target.button = Utils.findRequiredView(source, R.id.button, "field 'button'");
    }

    @Override
    public void unbind() {
        ProfileEditButtonPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.button = null;
    }
}
