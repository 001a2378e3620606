package com.kuaishou.athena.business.get2.presenter;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.annotation.inject.core.InjectHelper;
import com.smile.annotation.inject.core.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialRecentFeedInjector implements Injector {
    private final Set<String> keys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void inject(Object target, Object source) {
        TutorialRecentFeedPresenter presenterImpl = (TutorialRecentFeedPresenter) target;

        // Assigns whatever fetch returns, null included, once has() reports the class present.
        // Otherwise the field is left untouched.
        if (InjectHelper.has(source, TutorialInfo.class)) {
            presenterImpl.tutorialInfo = InjectHelper.fetch(source, TutorialInfo.class);
        }
    }
}
