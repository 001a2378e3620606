/*
 * Applies a successful like response to the feed: it sets mLiked, adds one to mLikeCnt and posts a
 * FeedSource event.
 */
package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.model.wrapper.FeedWrappers;

import io.reactivex.functions.Consumer;

final class LikeConsumer implements Consumer {
    private final FeedLikeTask target;

    LikeConsumer(FeedLikeTask feedLikeTask) {
        this.target = feedLikeTask;
    }

    @Override
    public final void accept(Object obj) {
        FeedLikeTask feedLikeTask = this.target;
        // The flag is checked again here, so of several overlapping responses only the first one
        // counts.
        if (!feedLikeTask.feed.mLiked) {
            feedLikeTask.feed.mLiked = true;
            feedLikeTask.feed.mLikeCnt++;
            org.greenrobot.eventbus.EventBus.getDefault().post(new FeedWrappers.FeedSource(feedLikeTask.feed));
        }
    }
}
