/*
 * Fills a tutorial click presenter's FeedInfo and host fragment from a source object. The fragment
 * is read under the "FRAGMENT" key, which differs from the "DETAIL_FRAGMENT" key that
 * DetailStateAdapter serves.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class DetailTutorialClickPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        TutorialClickPresenter tutorialClickPresenter = (TutorialClickPresenter) target;
        Object value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            tutorialClickPresenter.feedInfo = (FeedInfo) value;
        }
        target = Accessors.fetch(source, "FRAGMENT");
        // A non-null value that is not a BaseFragment throws ClassCastException; null leaves host
        // unchanged.
        if (target != null) {
            tutorialClickPresenter.host = (BaseFragment) target;
        }
    }

    /**
     * Lists one type and one key, matching the two fetches in inject.
     */
    public DetailTutorialClickPresenterBinder() {
        this.classes.add(FeedInfo.class);
        this.keys.add("FRAGMENT");
    }
}
