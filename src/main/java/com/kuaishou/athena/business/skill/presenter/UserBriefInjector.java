/*
 * Sets a UserBriefPresenter's user from the User found by type in the source.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.User;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class UserBriefInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void inject(Object target, Object source) {
        UserBriefPresenter host = (UserBriefPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, User.class);
        // A null lookup keeps the previous user; this injector registers no class or string keys.
        if (_FIELD != null) {
            //noinspection unchecked
            host.user = (User) _FIELD;
        }
    }
}
