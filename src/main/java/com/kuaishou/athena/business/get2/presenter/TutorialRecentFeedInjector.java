/*
 * Sets TutorialRecentFeedPresenter.tutorialInfo from the injection source only when Accessors.has
 * reports a TutorialInfo value; otherwise the field keeps its previous value.
 */
package com.kuaishou.athena.business.get2.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialRecentFeedInjector implements Injector {
    private final Set<String> keys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void inject(Object target, Object source) {
        TutorialRecentFeedPresenter presenterImpl = (TutorialRecentFeedPresenter) target;

        if (Accessors.has(source, TutorialInfo.class)) {
            presenterImpl.tutorialInfo = Accessors.fetch(source, TutorialInfo.class);
        }
    }
}
