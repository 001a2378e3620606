/*
 * Applies a successful undesire response: it clears the desired flag, subtracts one from
 * mTutorialDesiredCnt and posts a FeedWrapper event.
 */
package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.model.wrapper.FeedWrappers;

import io.reactivex.functions.Consumer;

final class TutorialUndesireConsumer implements Consumer {
    private final FeedActionHolder target;

    TutorialUndesireConsumer(FeedActionHolder feedActionHolder) {
        this.target = feedActionHolder;
    }

    @Override
    public final void accept(Object obj) {
        FeedActionHolder feedActionHolder = this.target;
        // Only a feed still marked desired is changed, so the counter drops at most once per
        // desired state.
        if (feedActionHolder.feed.mTutorialDesired) {
            feedActionHolder.feed.mTutorialDesired = false;
            feedActionHolder.feed.mTutorialDesiredCnt--;
            org.greenrobot.eventbus.EventBus.getDefault().post(new FeedWrappers.FeedWrapper(feedActionHolder.feed));
        }
    }
}
