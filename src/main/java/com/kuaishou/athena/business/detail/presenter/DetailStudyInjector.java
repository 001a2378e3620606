/*
 * Fills a DetailStudyPresenter from a context object. The behavior and play subjects and the
 * DETAIL_FROM and DETAIL_POSITION_INDEX numbers are read by name, and the FeedInfo by type. A
 * value is written only when its lookup is non-null; otherwise the presenter keeps what it had.
 * The constructor lists the same four names and one type in its sets.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class DetailStudyInjector implements Injector {
    private final Set<String> keys = new HashSet<>();
    private final Set<Class> types = new HashSet<>();

    @Override
    public final void inject(Object target, Object context) {
        DetailStudyPresenter presenter = (DetailStudyPresenter) target;
        PublishSubject behaviorSubject = (PublishSubject) Accessors.fetchByName(context, "DETAIL_BEHAVIOR_EVENT");
        if (behaviorSubject != null) {
            presenter.behaviorSubject = behaviorSubject;
        }

        FeedInfo feedInfo = (FeedInfo) Accessors.fetchByType(context, FeedInfo.class);
        if (feedInfo != null) {
            presenter.feedInfo = feedInfo;

        }
        // DETAIL_FROM is stored in courseState, and below DETAIL_POSITION_INDEX goes into
        // pendingState; the normal injector uses sourceType and position for these.
        Integer from = (Integer) Accessors.fetchByName(context, "DETAIL_FROM");
        if (from != null) {
            presenter.courseState = from;

        }
        Integer positionIndex = (Integer) Accessors.fetchByName(context, "DETAIL_POSITION_INDEX");
        if (positionIndex != null) {
            presenter.pendingState = positionIndex;

        }
        PublishSubject playEvent = (PublishSubject) Accessors.fetchByName(context, "DETAIL_PLAY_EVENT");
        if (playEvent != null) {
            presenter.playSubject = playEvent;

        }

    }

    public DetailStudyInjector() {
        keys.add("DETAIL_BEHAVIOR_EVENT");
        types.add(FeedInfo.class);
        keys.add("DETAIL_FROM");
        keys.add("DETAIL_POSITION_INDEX");
        keys.add("DETAIL_PLAY_EVENT");
    }
}
