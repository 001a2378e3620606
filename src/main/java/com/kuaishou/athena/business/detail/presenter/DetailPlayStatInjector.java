/*
 * Fills the package-visible fields of a DetailPlayStatPresenter from a source object, fetching
 * each value with Accessors.fetch by string key or by class. A null result skips the assignment.
 * Fields therefore keep their defaults when the source lacks them: null for references and 0 for
 * from and positionIndex. The fetched MediaPlayerHolder becomes detailParams, which hideTips reads
 * for the video's total duration.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.smile.inject.core.field.Injector;
import com.smile.inject.core.field.Accessors;

public final class DetailPlayStatInjector implements Injector {
    @Override
    public void inject(Object insertTo, Object source) {
        // insertTo must be a DetailPlayStatPresenter, or this cast throws before any field is
        // assigned.
        com.kuaishou.athena.business.detail.presenter.DetailPlayStatPresenter iSet = (com.kuaishou.athena.business.detail.presenter.DetailPlayStatPresenter) insertTo;
        Object mXSet = Accessors.fetch(source, "DETAIL_ATTACH_LISTENERS");
        if (mXSet != null) {
            iSet.attachListeners = (java.util.Set<com.kuaishou.athena.business.detail.ui.DetailTipsView>) mXSet;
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
        if (from != null) {
            // from is an int, so the Integer is unboxed here. Later, from == 0 chooses the HOME
            // page event in showEmptyTip.
            iSet.from = (java.lang.Integer) from;
        }
        Object positionIndex = Accessors.fetch(source, "DETAIL_POSITION_INDEX");
        if (positionIndex != null) {
            iSet.positionIndex = (java.lang.Integer) positionIndex;
        }
        Object playStateEvents = Accessors.fetch(source, "DETAIL_PLAYSTATE_EVENT");
        if (playStateEvents != null) {
            iSet.playStateEvents = (io.reactivex.subjects.PublishSubject<com.kuaishou.athena.business.detail.event.PlayStateEvent>) playStateEvents;
        }
        Object playerHolder = Accessors.fetch(source, com.kuaishou.athena.business.detail.player.MediaPlayerHolder.class);
        if (playerHolder != null) {
            // The holder is stored under the field name detailParams.
            iSet.detailParams = (com.kuaishou.athena.business.detail.player.MediaPlayerHolder) playerHolder;
        }
    }

    /**
     * These hold exactly the keys and types that inject fetches, entry for entry.
     */
    private final java.util.Set<java.lang.String> keys = new java.util.HashSet();
    private final java.util.Set<java.lang.Class> types = new java.util.HashSet();

    {
        // Keys and types are added in the same order that inject fetches them.
        keys.add("DETAIL_ATTACH_LISTENERS");
        keys.add("DETAIL_BEHAVIOR_EVENT");
        types.add(com.kuaishou.athena.model.FeedInfo.class);
        keys.add("DETAIL_FROM");
        keys.add("DETAIL_POSITION_INDEX");
        keys.add("DETAIL_PLAYSTATE_EVENT");
        types.add(com.kuaishou.athena.business.detail.player.MediaPlayerHolder.class);
    }
}
