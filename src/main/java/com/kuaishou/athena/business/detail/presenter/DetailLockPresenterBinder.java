package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.injector.Fetcher;
import com.smile.inject.core.injector.Injector;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class DetailLockPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        // Only non-null fetched values are assigned. The presenter keeps earlier values for
        // anything the source lacks.
        DetailLockPresenter detailLockPresenter = (DetailLockPresenter) target;
        Object value = Fetcher.fetch(source, "DETAIL_ATTACH_LISTENERS");
        if (value != null) {
            detailLockPresenter.attachListeners = (Set) value;
        }
        value = Fetcher.fetch(source, "DETAIL_BEHAVIOR_EVENT");
        if (value != null) {
            detailLockPresenter.behaviorEvent = (PublishSubject) value;
        }
        value = Fetcher.fetch(source, FeedInfo.class);
        if (value != null) {
            detailLockPresenter.feedInfo = (FeedInfo) value;
        }
    }

    /**
     * Mirrors the two keys and the one type fetched in inject.
     */
    public DetailLockPresenterBinder() {
        this.keys.add("DETAIL_ATTACH_LISTENERS");
        this.keys.add("DETAIL_BEHAVIOR_EVENT");
        this.classes.add(FeedInfo.class);
    }
}
