/*
 * Copies the "EXTRA" map into a tutorial info presenter's params field and the FeedInfo into its
 * feedInfo field. Each is fetched from the source and assigned only when it is non-null.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class DetailTutorialInfoPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        TutorialInfoPresenter tutorialInfoPresenter = (TutorialInfoPresenter) target;
        Object value = Accessors.fetch(source, "EXTRA");
        if (value != null) {
            // The raw Map cast checks no key or value types, so wrongly typed entries show up only
            // when params is read.
            tutorialInfoPresenter.params = (Map) value;
        }
        value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            tutorialInfoPresenter.feedInfo = (FeedInfo) value;
        }
    }

    public DetailTutorialInfoPresenterBinder() {
        this.keys.add("EXTRA");
        this.classes.add(FeedInfo.class);
    }
}
