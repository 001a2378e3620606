/*
 * Immutable value carrying the source activity id and swipe direction to a handler; both
 * constructors leave feedInfo null.
 */
package com.kuaishou.athena.widget.swipe;

import com.kuaishou.athena.model.FeedInfo;

public final class SwipeParams {
  public final int activityId;
  public final SwipeType swipeType;
  public final FeedInfo feedInfo;
  
  public SwipeParams(int activityId, SwipeType swipeType){
    this.activityId=activityId;
    this.swipeType=swipeType;
    feedInfo=null;
  }
  
  private SwipeParams(int activityId, SwipeType swipeType,byte b){
    this.activityId=activityId;
    this.swipeType=swipeType;
    feedInfo=null;
  }
}
