/*
 * Groups small holder classes around a FeedInfo, each a distinct type so the same feed can travel
 * under different class identities. Fields are public and mutable, set straight from the
 * constructor arguments without copying.
 */
package com.kuaishou.athena.model.wrapper;

import android.graphics.Point;

import com.kuaishou.athena.model.FeedInfo;

public final class FeedWrappers {
  public static final class FeedWrapper {
    public FeedInfo feedInfo;

    public FeedWrapper(FeedInfo feedInfo) {
      this.feedInfo = feedInfo;
    }
  }

  public static final class FeedRefWrapper {
    public FeedInfo feedInfo;

    public FeedRefWrapper(FeedInfo feedInfo) {
      this.feedInfo = feedInfo;
    }
  }

  public static final class FeedItemWrapper {
    public FeedInfo feedInfo;

    public FeedItemWrapper(FeedInfo feedInfo) {
      this.feedInfo = feedInfo;
    }
  }

  /**
   * Feed together with a point.
   */
  public static final class FeedPointWrapper {
    public FeedInfo feedInfo;
    /**
     * The Point is stored by reference, so later changes to the caller's Point show through here.
     */
    public Point point;

    public FeedPointWrapper(FeedInfo feedInfo, Point point) {
      this.feedInfo = feedInfo;
      this.point = point;
    }
  }

  public static final class FeedSource {
    public FeedInfo feedInfo;

    public FeedSource(FeedInfo feedInfo) {
      this.feedInfo = feedInfo;
    }
  }
}
