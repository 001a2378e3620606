/*
 * Copies the User from the injection source into ProfileAvatarPresenter.user when the source holds
 * one.
 */
package com.kuaishou.athena.business.mine.presenter;

import com.kuaishou.athena.model.User;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class ProfileAvatarPresenterInjector implements Injector {
    private final Set<String> supportedKeys = new HashSet<>();
    private final Set<Class> supportedClasses = new HashSet<>();

    @Override
    public final void inject(Object object, Object source) {
        ProfileAvatarPresenter protectedObject = (ProfileAvatarPresenter) object;
        // hasValue is checked first, so a source without a User leaves the presenter's existing
        // user unchanged.
        if (Accessors.hasValue(source, User.class)) {
            protectedObject.user = Accessors.getValue(source, User.class);
        }
    }
}
