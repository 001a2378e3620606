/*
 * Fills a UserExposureLogPresenter with a TeacherLogger and a User, both found by type, and with
 * the adapter position stored under ADAPTER_POSITION, registering those three as its keys.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.log.TeacherLogger;
import com.kuaishou.athena.model.User;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class UserExposureLogInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public UserExposureLogInjector() {
        classKeys.add(TeacherLogger.class);
        stringKeys.add("ADAPTER_POSITION");
        classKeys.add(User.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        UserExposureLogPresenter host = (UserExposureLogPresenter) target;

        Object _FIELD;
        _FIELD = Accessors.fetchByType(source, TeacherLogger.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.logger = (TeacherLogger) _FIELD;
        }
        _FIELD = Accessors.fetchByKey(source, "ADAPTER_POSITION");
        // position is a primitive int, so the Integer is unboxed on assignment; the null check
        // avoids the NullPointerException that unboxing null would throw, and a missing key leaves
        // position at its previous value.
        if (_FIELD != null) {
            //noinspection unchecked
            host.position = (java.lang.Integer) _FIELD;
        }
        _FIELD = Accessors.fetchByType(source, User.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.user = (User) _FIELD;
        }
    }
}
