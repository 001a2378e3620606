/*
 * Injector that copies the FeedInfo held by a target object into a FeedCoverPresenter's feed
 * field, looking it up by class.
 */
package com.kuaishou.athena.business.channel.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class FeedCoverPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    public FeedCoverPresenterBinder() {
        this.classes.add(FeedInfo.class);
    }

    @Override
    public final void inject(Object o, Object target) {
        FeedCoverPresenter paramPresenter = (FeedCoverPresenter) o;
        {
            // Only a non-null fetch overwrites feed, so a target without a FeedInfo leaves the
            // presenter's previous feed in place.
            FeedInfo fd = (FeedInfo) Accessors.fetch(target, FeedInfo.class);
            {
                if (fd != null) {
                    paramPresenter.feed = (FeedInfo) fd;
                }
            }
        }
    }
}
