/*
 * Injects a SkillInfo and a skill id String from the source into a SkillTipsPresenter.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.SkillInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillTipsPresenterInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void inject(Object target, Object source) {
        SkillTipsPresenter host = (SkillTipsPresenter) target;
        // Presence is tested with hasType instead of a null check, so a present type assigns
        // fetchByType's result directly and an absent one keeps the old value.
        if (Accessors.hasType(source, SkillInfo.class)) {
            host.skillInfo = Accessors.fetchByType(source, SkillInfo.class);
        }
        if (Accessors.hasType(source, java.lang.String.class)) {
            host.skillId = Accessors.fetchByType(source, java.lang.String.class);
        }
    }
}
