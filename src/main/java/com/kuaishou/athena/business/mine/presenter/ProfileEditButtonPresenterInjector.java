/*
 * Fills ProfileEditButtonPresenter.user from the injection source and declares User as its
 * supported class.
 */
package com.kuaishou.athena.business.mine.presenter;

import com.kuaishou.athena.model.User;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class ProfileEditButtonPresenterInjector implements Injector {
    private final Set<String> supportedKeys = new HashSet<>();
    private final Set<Class> supportedClasses = new HashSet<>();

    public ProfileEditButtonPresenterInjector() {
        this.supportedClasses.add(User.class);
    }

    @Override
    public final void inject(Object object, Object source) {
        ProfileEditButtonPresenter protectedObject = (ProfileEditButtonPresenter) object;
        // A null result is ignored, so the presenter keeps the user from an earlier injection.
        // onBind then sets the button's visibility from that field.
        User tempObjectData = (User) Accessors.getValue(source, User.class);
        if (tempObjectData != null) {
            protectedObject.user = tempObjectData;
        }
    }
}
