package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.annotation.inject.core.Extras;
import com.smile.annotation.inject.core.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialStudentsPresenterInjector implements Injector {

    private final Set<String> extraNames = new HashSet();
    private final Set<Class> extraTypes = new HashSet();

    /**
     * Only tutorialInfo is injected. A bind without a TutorialInfo extra leaves the previous value
     * in place.
     */
    @Override
    public final void inject(Object obj, Object obj2) {
        TutorialStudentsPresenter tutorialStudentsPresenter = (TutorialStudentsPresenter) obj;
        TutorialInfo tutorialInfo = (TutorialInfo) Extras.get(obj2, TutorialInfo.class);
        if (tutorialInfo != null) {
            tutorialStudentsPresenter.tutorialInfo = tutorialInfo;
        }
    }
}
