/*
 * Sets a TutorialPickIndexPresenter's tutorialInfo from the TutorialInfo found by type in the
 * source.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialPickIndexPresenterInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void inject(Object target, Object source) {
        TutorialPickIndexPresenter host = (TutorialPickIndexPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, TutorialInfo.class);
        // A null lookup is skipped, keeping the field's earlier value; no class or string keys are
        // registered by this injector.
        if (_FIELD != null) {
            //noinspection unchecked
            host.tutorialInfo = (TutorialInfo) _FIELD;
        }
    }
}
