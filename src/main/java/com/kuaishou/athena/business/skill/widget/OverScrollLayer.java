/*
 * Lets a horizontally scrolling nested child be dragged past its right end: once the child cannot
 * scroll right, further drags in that direction shift it left by half the finger distance, up to
 * overScrollDistance, instead of scrolling it. Progress is the leftward shift divided by
 * overScrollDistance. It goes to listeners during the drag and again while the child animates back
 * to zero after the nested scroll stops. For a RecyclerView child, over-scroll is on only while
 * its scroll state is dragging.
 */
package com.kuaishou.athena.business.skill.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class OverScrollLayer extends FrameLayout implements NestedScrollingParent {

  private NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
  private boolean overScrollEnabled = false;
  private ArrayList<OverScrollListener> listeners =
      new ArrayList<>();
  private boolean edgeReached = false;
  private RecyclerView.OnScrollListener scrollListener;
  /**
   * Measured in pixels, at least 36; progress reaches 1 when the child is shifted this far left.
   */
  private int overScrollDistance = Math.max(36, getSuggestedMinimumWidth());

  public OverScrollLayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OverScrollLayer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onStartNestedScroll(View child, View target, int axes) {
    boolean horizontalScroll = (axes & View.SCROLL_AXIS_HORIZONTAL) != 0;
    overScrollEnabled = horizontalScroll;
    edgeReached = false;

    // For a RecyclerView, over-scroll waits until the listener sees a drag; the previous listener
    // is removed first.
    if (target instanceof RecyclerView) {
      overScrollEnabled = false;
      ((RecyclerView) target).removeOnScrollListener(scrollListener);
      scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          overScrollEnabled = newState == RecyclerView.SCROLL_STATE_DRAGGING;
          if (overScrollEnabled) {
            // At the right end or while shifted, ancestors are told not to intercept, and a
            // running return animation is cancelled so the finger controls the shift.
            if (!recyclerView.canScrollHorizontally(1)
                || recyclerView.getTranslationX() < 0) {
              requestDisallowInterceptTouchEvent(true);
            }
            target.animate().cancel();
          }
        }
      };
      ((RecyclerView) target).addOnScrollListener(scrollListener);
    }

    // Keeps reporting the over-scroll progress while the target animates
    target.animate().setInterpolator(new Interpolator() {
      private Interpolator interpolator = new AccelerateDecelerateInterpolator();

      @Override
      public final float getInterpolation(float input) {
        // Runs on every animation frame, so listeners see progress fall as the child slides back.
        dispatchOverScroll(-target.getTranslationX() * 1f / overScrollDistance);
        return interpolator.getInterpolation(input);
      }
    });

    return horizontalScroll;
  }

  @Override
  public void onNestedScrollAccepted(View child, View target, int axes) {
    parentHelper.onNestedScrollAccepted(child, target, axes);
    target.animate().cancel();
  }

  @Override
  public void onStopNestedScroll(View target) {
    parentHelper.onStopNestedScroll(target);
    // The interpolator set in onStartNestedScroll reports progress during this slide back.
    if (target.getTranslationX() != 0) {
      target.animate().translationX(0);
    }
  }

  @Override
  public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                             int dyUnconsumed) {

  }

  @Override
  public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    // Leaves the scroll to the child while it can still scroll right, when a drag with negative dx
    // has no shift to undo, or when over-scroll is off.
    if (target.canScrollHorizontally(1) || dx < 0 && target.getTranslationX() >= 0
        || !overScrollEnabled) {
      return;
    }

    if (dx > 0) {
      if (target.getTranslationX() <= 0) {
        // Takes half the drag, capped at the limit: with distance 36, translation -30 and dx 20,
        // min(10, 6) = 6 leaves the child at -36, which is progress 1.
        float overScroll = Math.min(dx / 2, target.getTranslationX() + overScrollDistance);
        target.setTranslationX(target.getTranslationX() - overScroll);
        dispatchOverScroll(-target.getTranslationX() * 1f / overScrollDistance);
      } else {
        dx = 0;
      }
    } else if (dx < 0) {
      if (target.getTranslationX() <= 0) {
        // Takes half the drag back, never past zero, truncated toward zero: translation -30 and dx
        // -20 give max(-30, -10) = -10, ending at -20.
        float overScroll = (int) Math.max(target.getTranslationX(), dx / 2);
        target.setTranslationX(target.getTranslationX() - overScroll);
        dispatchOverScroll(-target.getTranslationX() * 1f / overScrollDistance);
      } else {
        dx = 0;
      }
    } else {
      dx = 0;
    }
    // Claiming all of dx keeps the child from scrolling while it is shifted; claiming zero lets it
    // scroll normally.
    consumed[0] = dx;
  }

  @Override
  public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
    return false;
  }

  @Override
  public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public int getNestedScrollAxes() {
    return parentHelper.getNestedScrollAxes();
  }

  public final void addOverScrollListener(OverScrollListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  private void dispatchOverScroll(float fraction) {
    if (listeners.isEmpty()) {
      return;
    } else if (fraction >= 1f) {
      // A progress of 1 or more reaches listeners once per gesture, until onStartNestedScroll
      // resets edgeReached; smaller values go out on every call.
      if (!edgeReached) {
        edgeReached = true;
        for (OverScrollListener listener : listeners) {
          listener.onOverScroll(fraction);
        }
      }
    } else {
      for (OverScrollListener listener : listeners) {
        listener.onOverScroll(fraction);
      }
    }
  }

  public interface OverScrollListener {
    void onOverScroll(float progress);
  }
}
