/*
 * Injects the attach listener set, the behavior event subject and the FeedInfo from a source
 * object into a lock presenter. Each is assigned only when its lookup is non-null.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class DetailLockPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        DetailLockPresenter detailLockPresenter = (DetailLockPresenter) target;
        Object value = Accessors.fetch(source, "DETAIL_ATTACH_LISTENERS");
        if (value != null) {
            // The raw cast accepts any Set and does not check element types here, so a wrongly
            // typed element fails only when the presenter uses it.
            detailLockPresenter.callbacks = (Set) value;
        }
        value = Accessors.fetch(source, "DETAIL_BEHAVIOR_EVENT");
        if (value != null) {
            detailLockPresenter.behaviorEvents = (PublishSubject) value;
        }
        value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            detailLockPresenter.feedInfo = (FeedInfo) value;
        }
    }

    /**
     * Two keys and one type, matching what inject fetches.
     */
    public DetailLockPresenterBinder() {
        this.keys.add("DETAIL_ATTACH_LISTENERS");
        this.keys.add("DETAIL_BEHAVIOR_EVENT");
        this.classes.add(FeedInfo.class);
    }
}
