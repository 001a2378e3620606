/*
 * Supplies a UserClickPresenter with its adapter position, read under the ADAPTER_POSITION key,
 * and its User, read by type.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.User;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class UserClickInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void inject(Object target, Object source) {
        UserClickPresenter host = (UserClickPresenter) target;
        // When the key is absent, index is not written; if it stays null, ProfileOpenListener
        // leaves the index out of its log event.
        if (Accessors.hasKey(source, "ADAPTER_POSITION")) {
            host.index = (java.lang.Integer) Accessors.fetchByKey(source, "ADAPTER_POSITION");
        }
        Object _FIELD = Accessors.fetchByType(source, User.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.user = (User) _FIELD;
        }
    }
}
