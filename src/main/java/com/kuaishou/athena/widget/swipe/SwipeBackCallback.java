/*
 * Notified when a swipe-back completes or the content snaps back.
 */
package com.kuaishou.athena.widget.swipe;

public interface SwipeBackCallback {
  void onSwipeBack();
  void onSwipeReset();
}
