package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.annotation.inject.core.Extras;
import com.smile.annotation.inject.core.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialPickPresenterInjector implements Injector {

    private final Set<String> extraNames = new HashSet();
    private final Set<Class> extraTypes = new HashSet();

    /**
     * Extras are copied only when present, so a missing extra keeps the earlier value. learnCount
     * is looked up by type Integer and pickIndex by the "ADAPTER_POSITION" name.
     */
    @Override
    public final void inject(Object obj, Object obj2) {
        TutorialPickPresenter tutorialPickPresenter = (TutorialPickPresenter) obj;
        Integer num = (Integer) Extras.get(obj2, Integer.class);
        if (num != null) {
            tutorialPickPresenter.learnCount = num.intValue();
        }
        if (Extras.has(obj2, "ADAPTER_POSITION")) {
            tutorialPickPresenter.pickIndex = ((Integer) Extras.get(obj2, "ADAPTER_POSITION")).intValue();
        }
        TutorialInfo tutorialInfo = (TutorialInfo) Extras.get(obj2, TutorialInfo.class);
        if (tutorialInfo != null) {
            tutorialPickPresenter.tutorialInfo = tutorialInfo;
        }
    }
}
