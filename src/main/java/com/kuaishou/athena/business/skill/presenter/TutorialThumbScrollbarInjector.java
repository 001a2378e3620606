/*
 * Supplies a TutorialThumbScrollbarPresenter with the TutorialInfo found by type in the source,
 * registering TutorialInfo as its only class key.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialThumbScrollbarInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public TutorialThumbScrollbarInjector() {
        classKeys.add(TutorialInfo.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        TutorialThumbScrollbarPresenter host = (TutorialThumbScrollbarPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, TutorialInfo.class);
        // A null lookup is skipped, so tutorialInfo keeps any value set by an earlier injection.
        if (_FIELD != null) {
            //noinspection unchecked
            host.tutorialInfo = (TutorialInfo) _FIELD;
        }
    }
}
