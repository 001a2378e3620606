/*
 * Fills a SkillLearningFooterPresenter's skillId from the String that the source supplies by type,
 * with String registered as the only class key.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillLearningFooterPresenterInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public SkillLearningFooterPresenterInjector() {
        classKeys.add(java.lang.String.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        SkillLearningFooterPresenter host = (SkillLearningFooterPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, java.lang.String.class);
        // A null lookup keeps whatever skillId the presenter already held, so an absent id does
        // not overwrite an earlier one.
        if (_FIELD != null) {
            //noinspection unchecked
            host.skillId = (java.lang.String) _FIELD;
        }
    }
}
