/*
 * Copies the object stored under the key FRAGMENT into SelfAvatarPresenter's fragment field.
 */
package com.kuaishou.athena.business.im.presenter;

import android.support.v4.app.Fragment;

import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SelfAvatarPresenterBinder implements Injector {

    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    public SelfAvatarPresenterBinder() {
        // The lookup here is by key only, so types stays empty.
        this.keys.add("FRAGMENT");
    }

    @Override
    public final void inject(Object object, Object accessible) {
        MsgPresenter.SelfAvatarPresenter presenter = (MsgPresenter.SelfAvatarPresenter)object;
        Object fragment = Accessors.fetch(accessible, "FRAGMENT");
        if(fragment != null) {
            // The value must be a support-library Fragment, or the cast throws.
            presenter.fragment = (Fragment)fragment;
        }
    }
}
