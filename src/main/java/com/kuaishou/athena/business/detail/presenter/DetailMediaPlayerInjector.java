/*
 * Copies shared detail-page objects from a source into the fields of a DetailMediaPlayerPresenter.
 * Each object is looked up with Accessors.fetch, either by a string key or by class. A field is
 * assigned only when the fetched value is non-null, so a missing entry leaves the field's current
 * value in place. The keys and types sets list the same lookups that inject performs.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.smile.inject.core.field.Injector;
import com.smile.inject.core.field.Accessors;

public final class DetailMediaPlayerInjector implements Injector {
    @Override
    public void inject(Object insertTo, Object source) {
        // insertTo must be a DetailMediaPlayerPresenter, or this cast throws before any field is
        // set.
        com.kuaishou.athena.business.detail.presenter.DetailMediaPlayerPresenter iSet = (com.kuaishou.athena.business.detail.presenter.DetailMediaPlayerPresenter) insertTo;
        Object mXSet = Accessors.fetch(source, "DETAIL_ATTACH_LISTENERS");
        if (mXSet != null) {
            // The shared set of tips callbacks is stored as panelListeners.
            iSet.panelListeners = (java.util.Set<com.kuaishou.athena.business.detail.ui.DetailTipsView>) mXSet;
        }
        Object behaviorEvents = Accessors.fetch(source, "DETAIL_BEHAVIOR_EVENT");
        if (behaviorEvents != null) {
            iSet.behaviorEvents = (io.reactivex.subjects.PublishSubject<com.kuaishou.athena.business.detail.event.BehaviorEvent>) behaviorEvents;
        }
        Object feedInfo = Accessors.fetch(source, com.kuaishou.athena.model.FeedInfo.class);
        if (feedInfo != null) {
            iSet.feedInfo = (com.kuaishou.athena.model.FeedInfo) feedInfo;
        }
        Object from = Accessors.fetch(source, "DETAIL_FROM");
        // The value stored under DETAIL_FROM is cast to Integer and stored in retryCount.
        if (from != null) {
            iSet.retryCount = (java.lang.Integer) from;
        }
        Object playEvents = Accessors.fetch(source, "DETAIL_PLAY_EVENT");
        if (playEvents != null) {
            iSet.playEvents = (io.reactivex.subjects.PublishSubject<com.kuaishou.athena.business.detail.event.PlayEvent>) playEvents;
        }
        Object playStateEvents = Accessors.fetch(source, "DETAIL_PLAYSTATE_EVENT");
        if (playStateEvents != null) {
            iSet.playStateEvents = (io.reactivex.subjects.PublishSubject<com.kuaishou.athena.business.detail.event.PlayStateEvent>) playStateEvents;
        }
        // The MediaPlayerHolder is fetched by class rather than by key. Its player and urlSubject
        // are used later by the listener classes.
        Object playerContext = Accessors.fetch(source, com.kuaishou.athena.business.detail.player.MediaPlayerHolder.class);
        if (playerContext != null) {
            iSet.playerContext = (com.kuaishou.athena.business.detail.player.MediaPlayerHolder) playerContext;
        }
    }

    /**
     * These hold exactly the keys and types that inject fetches, entry for entry.
     */
    private final java.util.Set<java.lang.String> keys = new java.util.HashSet();
    private final java.util.Set<java.lang.Class> types = new java.util.HashSet();

    {
        // String keys and class types go in separate sets, matching the two forms of fetch used in
        // inject.
        keys.add("DETAIL_ATTACH_LISTENERS");
        keys.add("DETAIL_BEHAVIOR_EVENT");
        types.add(com.kuaishou.athena.model.FeedInfo.class);
        keys.add("DETAIL_FROM");
        keys.add("DETAIL_PLAY_EVENT");
        keys.add("DETAIL_PLAYSTATE_EVENT");
        types.add(com.kuaishou.athena.business.detail.player.MediaPlayerHolder.class);
    }
}
