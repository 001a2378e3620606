/*
 * Copies the TutorialInfo found by type in the extras into a TutorialStudentsPresenter's
 * tutorialInfo field. A null lookup leaves the field unchanged, so an earlier value survives an
 * injection that has no tutorial.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialStudentsPresenterInjector implements Injector {

    private final Set<String> extraNames = new HashSet();
    private final Set<Class> extraTypes = new HashSet();

    @Override
    public final void inject(Object obj, Object obj2) {
        TutorialStudentsPresenter tutorialStudentsPresenter = (TutorialStudentsPresenter) obj;
        TutorialInfo tutorialInfo = (TutorialInfo) Accessors.get(obj2, TutorialInfo.class);
        if (tutorialInfo != null) {
            tutorialStudentsPresenter.tutorialInfo = tutorialInfo;
        }
    }
}
