/*
 * Injects a SkillInfo and a String, each looked up by type in the source, into a
 * SkillLearningHeaderPresenter's skillInfo and skillId fields.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.SkillInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillLearningHeaderPresenterInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public SkillLearningHeaderPresenterInjector() {
        classKeys.add(java.lang.String.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        SkillLearningHeaderPresenter host = (SkillLearningHeaderPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, SkillInfo.class);
        // Each field is set only when its own lookup is non-null, so an absent value leaves that
        // field's prior contents untouched; the two lookups do not depend on each other.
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
