package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.model.FeedInfo;

/**
 * Shared target for the desire and undesire runnables and their consumers.
 */
public final class FeedActionHolder {
    final FeedInfo feed;

    public FeedActionHolder(FeedInfo feedInfo) {
        this.feed = feedInfo;
    }
}
