/*
 * Base of a singly linked chain of swipe handlers. Dispatch hands each event to the first enabled
 * handler and, if it declines, to the rest of the chain. A handler whose successor takes an event
 * is disabled, so later events go straight to that successor until something sets enabled again.
 * reset and draw simply forward down the chain.
 */
package com.kuaishou.athena.widget.swipe;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class SwipeChainHandler {

  SwipeChainHandler next;
  boolean enabled = true;
  Class<?> layoutClass = SwipeLayout.class;

  protected abstract boolean onIntercept(MotionEvent event);
  protected abstract boolean onTouch(MotionEvent event);

  public final boolean dispatchIntercept(MotionEvent event) {
    SwipeChainHandler handler = this;
    // Skips disabled handlers; if none is enabled, the event is not handled.
    while (!(handler.enabled)) {
      if (handler.next == null) {
        // no enabled handler
        return false;
      }
      handler = handler.next;
    }

    if (handler.onIntercept(event)) {
      return true;
    } else if (handler.next != null && handler.next.dispatchIntercept(event)) {
      // event handled by next, abandon this handler
      handler.enabled = false;
      return true;
    }
    return false;
  }

  public final boolean dispatchTouch(MotionEvent event) {
    SwipeChainHandler handler = this;
    while (!(handler.enabled)) {
      if (handler.next == null) {
        // no enabled handler
        return false;
      }
      handler = handler.next;
    }

    if (handler.onTouch(event)) {
      return true;
    } else if (handler.next != null && handler.next.dispatchTouch(event)) {
      // event handled by next, abandon this handler
      handler.enabled = false;
      return true;
    }
    return false;
  }

  public void reset() {
    if (next != null) {
      next.reset();
    }
  }

  public void draw(Canvas canvas) {
    if (next != null) {
      next.draw(canvas);
    }
  }

  public final boolean matchesLayout(Class<?> layoutClass) {
    // Compares Class objects by identity, so a subclass of the stored class does not match.
    return this.layoutClass == layoutClass;
  }
}
