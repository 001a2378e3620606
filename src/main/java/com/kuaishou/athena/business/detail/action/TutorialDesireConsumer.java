/*
 * Applies a successful desire response: it marks the feed desired, adds one to mTutorialDesiredCnt
 * and posts a FeedWrapper event.
 */
package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.model.wrapper.FeedWrappers;

import io.reactivex.functions.Consumer;

final class TutorialDesireConsumer implements Consumer {
    private final FeedActionHolder target;

    TutorialDesireConsumer(FeedActionHolder feedActionHolder) {
        this.target = feedActionHolder;
    }

    @Override
    public final void accept(Object obj) {
        FeedActionHolder feedActionHolder = this.target;
        // Checked again so that a second overlapping response does not count twice.
        if (!feedActionHolder.feed.mTutorialDesired) {
            feedActionHolder.feed.mTutorialDesired = true;
            feedActionHolder.feed.mTutorialDesiredCnt++;
            org.greenrobot.eventbus.EventBus.getDefault().post(new FeedWrappers.FeedWrapper(feedActionHolder.feed));
        }
    }
}
