/*
 * Wraps screen content in a FrameLayout that gives a SwipeChainHandler first claim on intercepting
 * and handling touches, calls its reset on each computeScroll, and lets it draw over the children.
 * With no handler set, every override falls back to plain FrameLayout behavior.
 */
package com.kuaishou.athena.widget.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts an activity's content and hands its touches, scrolling and drawing to the swipe handler
 * chain. Touches that start on one of ignoredViews are left to the content.
 */
public class SwipeLayout extends FrameLayout {
  public final List<View> ignoredViews = new ArrayList<>();
  private SwipeChainHandler swipeHandler;
  private final Rect hitRect = new Rect();

  public SwipeLayout(Context context) {
    super(context);
  }

  public void setSwipeHandler(SwipeChainHandler handler) {
    swipeHandler = handler;
  }

  /**
   * Compares the event's raw coordinates with the global visible rectangle of each shown view in
   * ignoredViews; hidden views are skipped and the first hit returns true.
   */
  public boolean shouldIgnoreTouch(MotionEvent event) {
    for (View view : ignoredViews) {
      if (view.isShown()) {
        view.getGlobalVisibleRect(hitRect);
        if (hitRect.contains((int) event.getRawX(), (int) event.getRawY())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // The handler is asked first; FrameLayout's own interception decides only when the handler
    // declines.
    return swipeHandler != null && swipeHandler.dispatchIntercept(event) || super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return swipeHandler != null && swipeHandler.dispatchTouch(event) || super.onTouchEvent(event);
  }

  @Override
  public void computeScroll() {
    if (swipeHandler != null) {
      // computeScroll runs as part of drawing, so the handler's reset is invoked on every draw
      // pass.
      swipeHandler.reset();
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Children draw first, so the handler's drawing lands on top of them.
    super.dispatchDraw(canvas);
    if (swipeHandler != null) {
      swipeHandler.draw(canvas);
    }
  }
}
