/*
 * Assigns a TutorialThumbPresenter's tutorialInfo from the TutorialInfo that the source provides
 * by type, with TutorialInfo registered as its class key.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialThumbInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public TutorialThumbInjector() {
        classKeys.add(TutorialInfo.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        TutorialThumbPresenter host = (TutorialThumbPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, TutorialInfo.class);
        // If the source has no TutorialInfo, the field keeps its previous value.
        if (_FIELD != null) {
            //noinspection unchecked
            host.tutorialInfo = (TutorialInfo) _FIELD;
        }
    }
}
