/*
 * Copies the FeedInfo and the "DETAIL_FROM" integer from a source into a share presenter's
 * feedInfo and position fields. Any lookup that yields null is skipped.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class DetailSharePresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        // The cast throws ClassCastException when target is not a share presenter.
        DetailNormalPresenter.SharePresenter sharePresenter = (DetailNormalPresenter.SharePresenter) target;
        Object value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            sharePresenter.feedInfo = (FeedInfo) value;
        }
        value = Accessors.fetch(source, "DETAIL_FROM");
        if (value != null) {
            // A non-Integer value throws ClassCastException here; null leaves position unchanged.
            sharePresenter.position = ((Integer) value).intValue();
        }
    }

    /**
     * Lists the type and the key that inject fetches.
     */
    public DetailSharePresenterBinder() {
        this.classes.add(FeedInfo.class);
        this.keys.add("DETAIL_FROM");
    }
}
