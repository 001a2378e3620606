/*
 * Copies the "DETAIL_BEHAVIOR_EVENT" subject and the FeedInfo from a source object into an avatar
 * presenter's fields. Each value is looked up with Accessors.fetch.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class DetailAvatarPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        DetailNormalPresenter.AvatarPresenter avatarPresenter = (DetailNormalPresenter.AvatarPresenter) target;
        Object value = Accessors.fetch(source, "DETAIL_BEHAVIOR_EVENT");
        // A null lookup skips the assignment, so the presenter keeps whatever value the field
        // already held.
        if (value != null) {
            avatarPresenter.behaviorSubject = (PublishSubject) value;
        }
        value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            avatarPresenter.feedInfo = (FeedInfo) value;
        }
    }

    /**
     * Records the one key and the one type that inject reads.
     */
    public DetailAvatarPresenterBinder() {
        this.keys.add("DETAIL_BEHAVIOR_EVENT");
        this.classes.add(FeedInfo.class);
    }
}
