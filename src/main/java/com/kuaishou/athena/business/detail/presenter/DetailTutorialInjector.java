/*
 * Fills a DetailTutorialPresenter from a context object: the behavior subject and the host
 * fragment by name, and the FeedInfo by type. Null lookups are skipped, so existing field values
 * survive. TutorialBehaviorEventHandler attaches the course panel through this host fragment's
 * child fragment manager. That handler therefore needs this injection to have run with
 * DETAIL_FRAGMENT present.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class DetailTutorialInjector implements Injector {
    private final Set<String> keys = new HashSet<>();
    private final Set<Class> types = new HashSet<>();

    @Override
    public final void inject(Object target, Object context) {
        DetailTutorialPresenter presenter = (DetailTutorialPresenter) target;
        PublishSubject behaviorSubject = (PublishSubject) Accessors.fetchByName(context, "DETAIL_BEHAVIOR_EVENT");
        if (behaviorSubject != null) {
            presenter.behaviorSubject = behaviorSubject;
        }

        FeedInfo feedInfo = (FeedInfo) Accessors.fetchByType(context, FeedInfo.class);
        if (feedInfo != null) {
            presenter.feedInfo = feedInfo;

        }
        BaseFragment fragment = (BaseFragment) Accessors.fetchByName(context, "DETAIL_FRAGMENT");
        if (fragment != null) {
            presenter.host = fragment;

        }

    }

    public DetailTutorialInjector() {
        keys.add("DETAIL_BEHAVIOR_EVENT");
        types.add(FeedInfo.class);
        keys.add("DETAIL_FRAGMENT");
    }
}
