/*
 * Sets a SkillTeacherEntryPresenter's skillId from the String found by type in the source, with
 * String as the sole registered class key.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillTeacherEntryInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public SkillTeacherEntryInjector() {
        classKeys.add(java.lang.String.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        SkillTeacherEntryPresenter host = (SkillTeacherEntryPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, java.lang.String.class);
        // A missing String leaves skillId unchanged, and that value later decides whether the
        // entry gets a click listener at all.
        if (_FIELD != null) {
            //noinspection unchecked
            host.skillId = (java.lang.String) _FIELD;
        }
    }
}
