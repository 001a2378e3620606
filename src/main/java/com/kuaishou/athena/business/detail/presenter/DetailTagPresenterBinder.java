/*
 * Copies the FeedInfo and the "DETAIL_POSITION_INDEX" integer from a source into a tag presenter.
 * The index is stored in the presenter's position field.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class DetailTagPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        DetailNormalPresenter.TagPresenter tagPresenter = (DetailNormalPresenter.TagPresenter) target;
        Object value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            tagPresenter.feedInfo = (FeedInfo) value;
        }
        // The target parameter is reused for the fetched index, after the presenter was already
        // cast. A non-Integer value throws ClassCastException, and null leaves position as it was.
        target = Accessors.fetch(source, "DETAIL_POSITION_INDEX");
        if (target != null) {
            tagPresenter.position = ((Integer) target).intValue();
        }
    }

    public DetailTagPresenterBinder() {
        this.classes.add(FeedInfo.class);
        this.keys.add("DETAIL_POSITION_INDEX");
    }
}
