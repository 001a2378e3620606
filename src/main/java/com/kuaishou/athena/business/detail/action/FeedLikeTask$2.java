/*
 * Runnable that calls FeedLikeTask.like with its stored point, so a FeedPointWrapper event with
 * that point is posted before the like request.
 */
package com.kuaishou.athena.business.detail.action;

import android.graphics.Point;

public final class FeedLikeTask$2 implements Runnable {
    final Point point;
    final FeedLikeTask task;

    public FeedLikeTask$2(FeedLikeTask feedLikeTask, Point point) {
        this.task = feedLikeTask;
        this.point = point;
    }

    @Override
    public final void run() {
        FeedLikeTask.like(this.task, this.point);
    }
}
