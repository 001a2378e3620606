/*
 * Drives the swipe-right-to-go-back gesture by scrolling a SwipeLayout, drawing a shadow at its
 * left edge and sliding an optional parallax view behind it. onIntercept only decides whether a
 * drag has begun. onTouch then scrolls by 1.5 times finger travel and, on release, chooses to open
 * or close and starts the Scroller. reset advances that animation and, once it lands, calls the
 * listener: onSwipeBack when fully open, onSwipeReset when back at zero. swipeLayout and scroller
 * must be set, as SwipeHandlerFactory.attach does, before touches arrive, and the opening and
 * closing flags link the animate methods to reset.
 */
package com.kuaishou.athena.widget.swipe;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.galvivo.uget.R;
import com.velbeno.utility.ViewInflater;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.reflect.ReflectionUtil;

public final class SwipeBackHandler extends SwipeChainHandler {
  /**
   * Raw X of the previous and the latest move sample; their difference drives each scroll step and
   * the fling direction on release.
   */
  private float[] xHistory = new float[2];
  private float downX;
  private float downY;
  private float touchSlop;
  private SwipeVetoChecker veto;
  SwipeLayout swipeLayout;
  private int shadowWidth = DisplayUtil.dip2px(KwaiApp.getInstance(), 10);
  private Drawable shadow;
  private int contentWidth;
  /**
   * Distance short of the full layout width where the open position stops; it only bounds dragging
   * when positive.
   */
  private int stopOffset;
  private int shadowOffset; // shadow gap to content
  Scroller scroller;
  /**
   * Set by the gesture detector's fling callback and cleared on every up or cancel in onTouch.
   */
  boolean flinged;
  private View parallaxView;
  private GestureDetector gestureDetector;
  private BaseActivity activity;
  private boolean enabled2 = true;
  private boolean swiping = false;
  private boolean locked = false;
  private boolean dragStarted = false;
  /**
   * opening and closing are raised by animateOpen and animateClose and cleared by reset once the
   * scroll lands, so the listener fires once per animation.
   */
  private boolean opening = false;
  private boolean closing = false;
  private boolean swipeEnabled = true;
  SwipeBackCallback listener;
  SwipeParams swipeParams;

  private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      flinged = true;
      return super.onFling(e1, e2, velocityX, velocityY);
    }
  };

  public SwipeBackHandler(BaseActivity activity) {
    this.activity = activity;
    swipeParams = new SwipeParams(0, SwipeType.RIGHT);
  }

  @Override
  protected boolean onIntercept(MotionEvent event) {
    ensureInit();
    if (!canSwipe(event)) {
      return false;
    }
    
    // Only records the gesture start and runs the start test; returning true hands the rest of the
    // gesture to onTouch.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getRawX();
        downY = event.getRawY();
        swiping = false;
        dragStarted = false;
        xHistory[0] = 0;
        xHistory[1] = downX;
        break;

      case MotionEvent.ACTION_MOVE:
        float deltaX = event.getRawX() - downX;
        float deltaY = event.getRawY() - downY;
        swiping = shouldStartSwipe(deltaX, deltaY, event);
        break;
        
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragStarted = false;
        break;
    }
    return swiping;
  }

  @Override
  protected boolean onTouch(MotionEvent event) {
    ensureInit();
    if (!canSwipe(event)) {
      return false;
    }
    // Every event feeds the detector, so a fling has set flinged before the up event is judged.
    gestureDetector.onTouchEvent(event);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getRawX();
        downY = event.getRawY();
        swiping = false;
        dragStarted = false;
        xHistory[0] = 0;
        xHistory[1] = downX;
        break;

      case MotionEvent.ACTION_MOVE:
        float currentX = event.getRawX();
        float currentY = event.getRawY();
        float deltaX = currentX - downX;
        float deltaY = currentY - downY;
        xHistory[0] = xHistory[1];
        xHistory[1] = currentX;
        
        if (!swiping) {
          swiping = shouldStartSwipe(deltaX, deltaY, event);
        }
        
        if (swiping) {
          if (swiping && !dragStarted) {
            dragStarted = true;
            // Clears the parent's background so whatever lies behind the layout shows as the
            // content slides right.
            if (swipeLayout.getParent() instanceof View) {
              ((View)swipeLayout.getParent()).setBackgroundColor(Color.TRANSPARENT);
            }
            if (listener != null) {
              SwipeType type = SwipeType.RIGHT;
            }

            // also close the sliding panel registered for the source activity
            SwipeHandlerFactory factory = SwipeHandlerFactory.getForActivity(swipeParams.activityId);
            // Puts the source activity's open sliding panel into its closed state at once, by
            // writing its private fields and calling its private methods by name through
            // ReflectionUtil.
            if (factory != null && factory.slidingPanel != null) {
              SlidingPaneLayout panel = factory.slidingPanel;
              if (panel.isOpen()) {
                ReflectionUtil.setField(panel, "mSlideOffset", Float.valueOf(0.0F));
                ReflectionUtil.callMethod(panel, "parallaxOtherViews", new Object[]{Float.valueOf(0.0F)});
                Object slideable = ReflectionUtil.getField(panel, "mSlideableView");
                ReflectionUtil.callMethod(panel, "updateObscuredViewsVisibility", new Object[]{slideable});
                ReflectionUtil.callMethod(panel, "dispatchOnPanelClosed", new Object[]{slideable});
                ReflectionUtil.setField(panel, "mPreservedOpenState", Boolean.valueOf(false));
              }
            }
          }

          // Previous minus latest X, scaled by 1.5: a move right from 100 to 110 gives -15, and
          // scrollBy(-15) pushes the content 15 px right.
          deltaX = (xHistory[0] - xHistory[1]) * 1.5f;
          // scrollX is kept at or below 0, so the content cannot move left of its resting place;
          // with a positive stopOffset it also stops at -(width - stopOffset).
          if (swipeLayout.getScrollX() + deltaX >= 0) {
            deltaX = -swipeLayout.getScrollX();
          } else if (stopOffset > 0 && swipeLayout.getScrollX() + deltaX <= -swipeLayout.getWidth() + stopOffset) {
            deltaX = -swipeLayout.getScrollX() - swipeLayout.getWidth() + stopOffset;
          }
          swipeLayout.scrollBy((int) deltaX, 0);
          updateParallax();
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (swiping) {
          // Near-full travel always opens: with contentWidth 1080 and touchSlop 24, |previous X -
          // downX| * 1.5 must reach 1056, about 704 px of finger travel.
          if (Math.abs(xHistory[0] - downX) * 1.5f >= contentWidth - touchSlop) {
            animateOpen();
          } else if (flinged) {
            // if fling, depends on current fling direction
            if (xHistory[1] >= xHistory[0]) {
              animateOpen();
            } else {
              animateClose();
            }
          } else {
            // else, determined by width scrolled
            if (Math.abs(swipeLayout.getScrollX()) >= contentWidth * 0.5f) {
              animateOpen();
            } else {
              animateClose();
            }
          }
          xHistory[1] = xHistory[0] = 0;
        }
        flinged = false;
        dragStarted = false;
        break;
    }

    return swiping;
  }

  @Override
  public void reset() {
    // While the Scroller runs, copies its current X into the layout and invalidates so the view
    // redraws at that offset.
    if (scroller != null && scroller.computeScrollOffset()) {
      swipeLayout.scrollTo(scroller.getCurrX(), 0);
      swipeLayout.invalidate();
      updateParallax();
    } else if (-swipeLayout.getScrollX() >= swipeLayout.getWidth() - stopOffset && opening) {
      opening = false;
      updateParallax();
      if (listener != null) {
        listener.onSwipeBack(); // finish(), go back to prev
      }
    } else if (-swipeLayout.getScrollX() <= 0 && closing) {
      closing = false;
      if (parallaxView != null) {
        parallaxView.scrollTo(0, 0);
      }
      if (listener != null) {
        listener.onSwipeReset(); // enable all handlers
      }
    }
    
    super.reset();
  }

  @Override
  public void draw(Canvas canvas) {
    // Draw shadow
    if (shadow != null) {
      // The strip is shadowWidth wide and as tall as the layout, translated to sit left of the
      // content with a further shadowOffset gap; save and restore keep the translation off later
      // drawing.
      shadow.setBounds(0, 0, shadowWidth, swipeLayout.getHeight());
      canvas.save();
      canvas.translate(-shadowWidth - shadowOffset, 0);
      shadow.draw(canvas);
      canvas.restore();
      super.draw(canvas);
    }
  }

  private void ensureInit() {
    // Setup runs on first use and again while the screen width reads as zero or less; touchSlop is
    // the system slop scaled by 1.5.
    if (contentWidth <= 0) {
      contentWidth = DisplayUtil.getScreenSize(activity.getWindow()).getWidth();
      touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop() * 1.5f;
      if (gestureDetector == null) {
        gestureDetector = new GestureDetector(activity, gestureListener);
      }
      shadow = activity.getResources().getDrawable(R.drawable.image_nav_shadow);
    }
  }

  private boolean canSwipe(MotionEvent event) {
    if (!swipeEnabled || swipeLayout == null || locked) {
      return false;
    } else if (swiping) {
      return true;
    }
    return !swipeLayout.shouldIgnoreTouch(event);
  }

  private boolean shouldStartSwipe(float deltaX, float deltaY, MotionEvent event) {
    if (!enabled2) {
      return false;
    } else if (swiping) {
      return true;
    }
    if (veto != null && veto.isVetoed()) {
      return false;
    }
    // Only rightward moves of at least touchSlop qualify, so any negative deltaX fails here.
    if (deltaX < touchSlop) {
      return false;
    }
    // Horizontal travel must be at least twice the vertical: dx 30 with dy 20 fails, with dy 10 it
    // passes.
    if (Math.abs(deltaX) < Math.abs(deltaY) * 2f) {
      return false;
    }
    // When ViewInflater.canScrollLeftAt reports that the content under the touch can scroll, the
    // child keeps the gesture, unless downX lies within touchSlop of the left edge.
    if (downX >= touchSlop && ViewInflater.canScrollLeftAt(swipeLayout, -1, (int) event.getX(), (int) event.getY())) {
      return false;
    }
    return true;
  }

  private void updateParallax() {
    if (parallaxView != null) {
      // The offset starts at 30% of contentWidth and shrinks linearly to 0 at a full swipe: with
      // 1080, scrollX 0 gives 324, -540 gives 162 and -1080 gives 0.
      float rate = contentWidth * 0.3f;
      float offsetX = Math.max(0, rate - Math.abs(swipeLayout.getScrollX()) * rate / contentWidth);
      parallaxView.scrollTo((int) offsetX, 0);
    }
  }

  private void animateClose() {
    closing = true;
    int startX = swipeLayout.getScrollX();
    int deltaX = -swipeLayout.getScrollX();
    scroller.startScroll(startX, 0, deltaX, 0, 300);
    swipeLayout.invalidate();
  }

  private void animateOpen() {
    opening = true;
    int startX = swipeLayout.getScrollX();
    int stopX = -swipeLayout.getWidth();
    // Target scrollX is -(width - stopOffset): with width 1080, stopOffset 0 and scrollX -600, the
    // delta is -480.
    int deltaX = -swipeLayout.getScrollX() + stopX + stopOffset;
    scroller.startScroll(startX, 0, deltaX, 0, 300);
    swipeLayout.invalidate();
  }
}
