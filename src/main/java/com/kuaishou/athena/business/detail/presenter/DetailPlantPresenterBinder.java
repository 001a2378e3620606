/*
 * Fills a plant presenter's FeedInfo and its two integer fields from a source object through
 * Accessors.fetch: position comes from "DETAIL_FROM" and positionIndex from
 * "DETAIL_POSITION_INDEX".
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class DetailPlantPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        DetailNormalPresenter.PlantPresenter plantPresenter = (DetailNormalPresenter.PlantPresenter) target;
        Object value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            plantPresenter.feedInfo = (FeedInfo) value;
        }
        value = Accessors.fetch(source, "DETAIL_FROM");
        if (value != null) {
            // Both integer keys must hold Integer values. A non-null value of another type throws
            // at the cast, while null leaves the field at its current value.
            plantPresenter.position = ((Integer) value).intValue();
        }
        target = Accessors.fetch(source, "DETAIL_POSITION_INDEX");
        if (target != null) {
            plantPresenter.positionIndex = ((Integer) target).intValue();
        }
    }

    /**
     * Registers the one type and the two keys that inject reads.
     */
    public DetailPlantPresenterBinder() {
        this.classes.add(FeedInfo.class);
        this.keys.add("DETAIL_FROM");
        this.keys.add("DETAIL_POSITION_INDEX");
    }
}
