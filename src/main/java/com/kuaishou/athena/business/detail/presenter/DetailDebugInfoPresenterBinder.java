/*
 * Injects the player listener set, the FeedInfo and the MediaPlayerHolder from a source into a
 * debug info presenter. Each value is fetched on its own and assigned only when it is non-null, so
 * the order of the fetches does not matter.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.business.detail.player.MediaPlayerHolder;
import com.kuaishou.athena.model.FeedInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class DetailDebugInfoPresenterBinder implements Injector {
    private final Set<String> keys = new HashSet();
    private final Set<Class> classes = new HashSet();

    @Override
    public final void inject(Object target, Object source) {
        DetailDebugInfoPresenter detailDebugInfoPresenter = (DetailDebugInfoPresenter) target;
        Object value = Accessors.fetch(source, "DETAIL_ATTACH_LISTENERS");
        if (value != null) {
            detailDebugInfoPresenter.playerListeners = (Set) value;
        }
        value = Accessors.fetch(source, FeedInfo.class);
        if (value != null) {
            detailDebugInfoPresenter.feedInfo = (FeedInfo) value;
        }
        // The target parameter is reused to hold the fetched holder. This works because the
        // presenter was already cast and kept in a local variable.
        target = Accessors.fetch(source, MediaPlayerHolder.class);
        if (target != null) {
            detailDebugInfoPresenter.playInfo = (MediaPlayerHolder) target;
        }
    }

    /**
     * Lists the one key and the two types that inject reads.
     */
    public DetailDebugInfoPresenterBinder() {
        this.keys.add("DETAIL_ATTACH_LISTENERS");
        this.classes.add(FeedInfo.class);
        this.classes.add(MediaPlayerHolder.class);
    }
}
