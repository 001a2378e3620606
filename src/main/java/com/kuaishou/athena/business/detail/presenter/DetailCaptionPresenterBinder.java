/*
 * Fills a caption presenter's FeedInfo field from a source object with one Accessors.fetch call by
 * type.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class DetailCaptionPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        DetailNormalPresenter.CaptionPresenter captionPresenter = (DetailNormalPresenter.CaptionPresenter) target;
        Object value = Accessors.fetch(source, FeedInfo.class);
        // A null result skips the assignment, keeping whatever FeedInfo the presenter already
        // held.
        if (value != null) {
            captionPresenter.feedInfo = (FeedInfo) value;
        }
    }

    /**
     * Registers only a type, because inject reads no string key.
     */
    public DetailCaptionPresenterBinder() {
        this.classes.add(FeedInfo.class);
    }
}
