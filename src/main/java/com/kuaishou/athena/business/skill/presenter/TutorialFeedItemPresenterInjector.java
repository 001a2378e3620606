/*
 * Hands a TutorialFeedItemPresenter the FeedInfo found by type in the source, with FeedInfo
 * registered as its one class key.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class TutorialFeedItemPresenterInjector implements Injector {

    private final Set<java.lang.String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    public TutorialFeedItemPresenterInjector() {
        classKeys.add(FeedInfo.class);
    }

    @Override
    public final void inject(Object target, Object source) {
        TutorialFeedItemPresenter host = (TutorialFeedItemPresenter) target;
        Object _FIELD = Accessors.fetchByType(source, FeedInfo.class);
        // When the source holds no FeedInfo, the lookup gives null and feedInfo keeps its previous
        // value.
        if (_FIELD != null) {
            //noinspection unchecked
            host.feedInfo = (FeedInfo) _FIELD;
        }
    }
}
