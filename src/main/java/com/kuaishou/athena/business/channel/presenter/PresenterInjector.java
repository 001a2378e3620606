/*
 * Injector that copies the FeedInfo found in the source object, through Accessors, into a
 * FeedAvatarPresenter's feed field.
 */
package com.kuaishou.athena.business.channel.presenter;

import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class PresenterInjector implements Injector {
    private final Set<String> keys;
    private final Set<Class> classes;

    public PresenterInjector() {
        this.keys = new HashSet<>();
        this.classes = new HashSet<>();
        // FeedInfo is the only class recorded, and the key set stays empty.
        this.classes.add(FeedInfo.class);
    }


    @Override
    public final void inject(Object target, Object source) {
        // The target must be a FeedAvatarPresenter, or the cast throws ClassCastException.
        FeedAvatarPresenter casted = (FeedAvatarPresenter) target;
        Object obj = Accessors.get(source, FeedInfo.class);
        // When the source holds no FeedInfo, the presenter keeps whatever feed it already had.
        if (obj != null) {
            casted.feed = (FeedInfo) obj;
        }
    }
}
