package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialPickPresenterInjector implements Injector {

    private final Set<String> extraNames = new HashSet();
    private final Set<Class> extraTypes = new HashSet();

    /**
     * Accessors are copied only when present, so a missing extra keeps the earlier value. learnCount
     * is looked up by type Integer and pickIndex by the "ADAPTER_POSITION" name.
     */
    @Override
    public final void inject(Object obj, Object obj2) {
        TutorialPickPresenter tutorialPickPresenter = (TutorialPickPresenter) obj;
        Integer num = (Integer) Accessors.get(obj2, Integer.class);
        if (num != null) {
            tutorialPickPresenter.learnCount = num.intValue();
        }
        if (Accessors.has(obj2, "ADAPTER_POSITION")) {
            tutorialPickPresenter.pickIndex = ((Integer) Accessors.get(obj2, "ADAPTER_POSITION")).intValue();
        }
        TutorialInfo tutorialInfo = (TutorialInfo) Accessors.get(obj2, TutorialInfo.class);
        if (tutorialInfo != null) {
            tutorialPickPresenter.tutorialInfo = tutorialInfo;
        }
    }
}
