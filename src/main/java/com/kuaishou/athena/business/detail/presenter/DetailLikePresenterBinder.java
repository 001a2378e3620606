/*
 * Copies the behavior event subject, the FeedInfo and the "DETAIL_FROM" integer from a source into
 * a like presenter. The behavior subject is stored in the presenter's double-tap field.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class DetailLikePresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        DetailNormalPresenter.LikePresenter likePresenter = (DetailNormalPresenter.LikePresenter) target;
        Object value = Accessors.fetch(source, "DETAIL_BEHAVIOR_EVENT");
        if (value != null) {
            likePresenter.doubleTapSubject = (PublishSubject) value;
        }
        value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            likePresenter.feedInfo = (FeedInfo) value;
        }
        target = Accessors.fetch(source, "DETAIL_FROM");
        // The "DETAIL_FROM" value must be an Integer: any other type throws ClassCastException at
        // the cast. A missing value leaves position unchanged.
        if (target != null) {
            likePresenter.position = ((Integer) target).intValue();
        }
    }

    /**
     * Registers two keys and one type, matching the three fetches in inject.
     */
    public DetailLikePresenterBinder() {
        this.keys.add("DETAIL_BEHAVIOR_EVENT");
        this.classes.add(FeedInfo.class);
        this.keys.add("DETAIL_FROM");
    }
}
