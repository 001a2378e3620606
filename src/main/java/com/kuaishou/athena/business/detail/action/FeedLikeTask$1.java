/*
 * Runnable that calls FeedLikeTask.like with no touch point, so only the like request is
 * attempted.
 */
package com.kuaishou.athena.business.detail.action;

public final class FeedLikeTask$1 implements Runnable {
    final FeedLikeTask task;

    public FeedLikeTask$1(FeedLikeTask feedLikeTask) {
        this.task = feedLikeTask;
    }

    @Override
    public final void run() {
        FeedLikeTask.like(this.task, null);
    }
}
