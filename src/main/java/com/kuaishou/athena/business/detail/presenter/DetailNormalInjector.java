/*
 * Copies values from a context object into the fields of a DetailNormalPresenter: the
 * behavior-event subject and the DETAIL_FROM and DETAIL_POSITION_INDEX numbers are looked up by
 * name, and the FeedInfo by its type. Each field is written only when its lookup returns non-null,
 * so an absent entry leaves the presenter's current value in place. The constructor fills the two
 * sets with the same names and type that inject reads.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class DetailNormalInjector implements Injector {
    private final Set<String> keys = new HashSet<>();
    private final Set<Class> types = new HashSet<>();

    @Override
    public final void inject(Object target, Object context) {
        // Throws ClassCastException when target is not a DetailNormalPresenter.
        DetailNormalPresenter presenter = (DetailNormalPresenter) target;
        PublishSubject behaviorSubject = (PublishSubject) Accessors.fetchByName(context, "DETAIL_BEHAVIOR_EVENT");
        if (behaviorSubject != null) {
            presenter.behaviorSubject = behaviorSubject;
        }

        FeedInfo feedInfo = (FeedInfo) Accessors.fetchByType(context, FeedInfo.class);
        if (feedInfo != null) {
            presenter.feedInfo = feedInfo;

        }
        Integer from = (Integer) Accessors.fetchByName(context, "DETAIL_FROM");
        if (from != null) {
            presenter.sourceType = from;

        }
        Integer positionIndex = (Integer) Accessors.fetchByName(context, "DETAIL_POSITION_INDEX");
        if (positionIndex != null) {
            presenter.position = positionIndex;

        }

    }

    public DetailNormalInjector() {
        keys.add("DETAIL_BEHAVIOR_EVENT");
        types.add(FeedInfo.class);
        keys.add("DETAIL_FROM");
        keys.add("DETAIL_POSITION_INDEX");
    }
}
