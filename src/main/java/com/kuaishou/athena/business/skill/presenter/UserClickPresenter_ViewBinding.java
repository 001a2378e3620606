/*
 * Looks up the user_info view into a UserClickPresenter's layout field when constructed, and
 * clears that field on unbind.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;

import butterknife.Unbinder;

import com.galvivo.uget.R;

public class UserClickPresenter_ViewBinding implements Unbinder {
    private UserClickPresenter presenter;

    public UserClickPresenter_ViewBinding(UserClickPresenter target, View source) {
        this.presenter = target;
        target.layout = source.findViewById(R.id.user_info);
    }

    @Override
    public void unbind() {
        UserClickPresenter target = this.presenter;
        // A second unbind throws, because the first one has already cleared the presenter
        // reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.presenter = null;

        target.layout = null;
    }
}
