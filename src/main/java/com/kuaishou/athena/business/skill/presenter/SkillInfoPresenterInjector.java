/*
 * Copies a SkillInfo and a String, each looked up by type in the source, into a
 * SkillInfoPresenter's skillInfo and skillId fields; neither key set is filled here.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.SkillInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillInfoPresenterInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void inject(Object target, Object source) {
        SkillInfoPresenter host = (SkillInfoPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, SkillInfo.class);
        // A null lookup leaves the existing field value in place, so a source lacking a SkillInfo
        // does not clear one set earlier.
        if (_FIELD != null) {
            //noinspection unchecked
            host.skillInfo = (SkillInfo) _FIELD;
        }
        _FIELD = Accessors.fetchByType(source, java.lang.String.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.skillId = (java.lang.String) _FIELD;
        }
    }
}
