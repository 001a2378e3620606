/*
 * Copies a TutorialInfo and a String from the source, both looked up by type, into a
 * TutorialInfoPresenter's tutorialInfo and tutorialId fields.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialInfoPresenterInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void inject(Object target, Object source) {
        TutorialInfoPresenter host = (TutorialInfoPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, TutorialInfo.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.tutorialInfo = (TutorialInfo) _FIELD;
        }
        // The String is matched by type alone, so whatever String fetchByType returns for this
        // source becomes tutorialId; a null result keeps the earlier id.
        _FIELD = Accessors.fetchByType(source, java.lang.String.class);
        if (_FIELD != null) {
            //noinspection unchecked
            host.tutorialId = (java.lang.String) _FIELD;
        }
    }
}
