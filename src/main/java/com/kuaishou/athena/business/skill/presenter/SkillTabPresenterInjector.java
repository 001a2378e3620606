/*
 * Supplies a SkillTabPresenter with a skill id String and a SkillResponse, both taken from the
 * source by type.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.response.SkillResponse;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillTabPresenterInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public SkillTabPresenterInjector() {
        classKeys.add(java.lang.String.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        SkillTabPresenter host = (SkillTabPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, java.lang.String.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.skillId = (java.lang.String) _FIELD;
        }
        // Unlike the null check used for skillId, this asks hasType first, so when the type is
        // present the field gets whatever fetchByType returns, and when it is absent response
        // keeps its old value.
        if (Accessors.hasType(source, SkillResponse.class)) {
            host.response = Accessors.fetchByType(source, SkillResponse.class);
        }
    }
}
