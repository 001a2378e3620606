/*
 * Classifies a drag as a steady swipe or rejects it, fed one move sample at a time through onMove.
 * Until the finger passes touchSlop it only records a start point. After that it keeps a running
 * velocity in units of unitScale and sets isRejected once the motion reverses, drifts vertically,
 * turns too far from its starting direction or travels too slowly. Once set, isRejected and
 * isDragging stay set until reset, so reset must be called between gestures.
 */
package com.kuaishou.athena.widget.swipe;

import android.view.ViewConfiguration;

import com.kuaishou.athena.KwaiApp;

public final class SwipeDirectionDetector {
  float velocityX;
  private float velocityY;
  private long lastTime;
  private float lastX = -1;
  private float lastY = -1;
  private float startX = -1;
  private float startY = -1;
  private long downTime;
  private float startVelocityX;
  private float startVelocityY;

  boolean isDragging = false;
  boolean isRejected = false;

  private float unitScale = 300;
  private float tapTimeout = ViewConfiguration.getTapTimeout();
  private float touchSlop = 10;

  public SwipeDirectionDetector(float unitScale) {
    // The argument is taken per second and stored per millisecond, so 300 becomes 0.3.
    this.unitScale = unitScale / 1000;
    
    ViewConfiguration viewConfiguration = ViewConfiguration.get(KwaiApp.getInstance());
    touchSlop = viewConfiguration.getScaledTouchSlop();
  }

  public final void onMove(float x, float y, long time) {
    // Equal timestamps would divide by zero in the velocity steps below, so they are skipped.
    if (time == lastTime) {
      return;
    }

    if (time - lastTime < 10 && x - lastX == 0 && y - lastY == 0) {
      lastTime = time;
      return;
    }
    
    if (isRejected) {
      // do nothing
    } else if (!isDragging) {
      if (lastX == -1 && lastY == -1) {
        lastX = x;
        lastY = y;
        lastTime = time;
      } else if (Math.hypot(x - lastX, y - lastY) > touchSlop) {
        velocityX = (x - lastX) / (time - lastTime) / unitScale;
        velocityY = (y - lastY) / (time - lastTime) / unitScale;
        lastTime = time;
        lastX = x;
        lastY = y;
        isDragging = true;
        downTime = time;
        startX = x;
        startY = y;
        startVelocityX = velocityX;
        startVelocityY = velocityY;
      }
    } else {
      // dragging
      float newVelocityX = (x - lastX) / (time - lastTime) / unitScale;
      float newVelocityY = (y - lastY) / (time - lastTime) / unitScale;
      // reject if the direction is reversed
      if (velocityX * newVelocityX + velocityY * newVelocityY <= 0 && newVelocityX != 0) {
        isRejected = true;
        return;
      }

      // Each new sample carries half the weight of the running velocity.
      velocityX = (newVelocityX + velocityX) / 2;
      velocityY = (newVelocityY + velocityY) / 2;
      lastTime = time;
      lastX = x;
      lastY = y;

      // rate ramps from 0 to 1 over the tap timeout, so the travel required is unitScale * elapsed
      // * rate squared: with unitScale 0.3 and a 100 ms timeout, 50 ms needs 3.75 px and 200 ms
      // needs 60 px.
      float rate = tapTimeout == 0 ? 1 : Math.min(1, (time - downTime) / tapTimeout);
      
      // reject if the horizontal travel is too short for the elapsed time
      if (velocityX > 0) {
        isRejected = (x - startX) <= (unitScale * (time - downTime) * rate) * rate;
      } else if (velocityX < 0) {
        isRejected = (x - startX) >= -(unitScale * (time - downTime) * rate) * rate;
      } else {
        isRejected = true;
        return;
      }
      
      // Rejects when vertical travel exceeds both unitScale * elapsed and the horizontal travel;
      // the next check rejects when the squared dot product times 2 is below the product of the
      // squared speeds, meaning the current velocity is more than 45 degrees from the starting
      // one.
      if (Math.abs(y - startY) > unitScale * (time - downTime) && Math.abs(y - startY) > Math.abs(x - startX)) {
        isRejected = true;
      }
      
      // reject if directions are too different
      if ((velocityX * startVelocityX + velocityY * startVelocityY) * (velocityX * startVelocityX + velocityY * startVelocityY) * 2 <
              (velocityX * velocityX + velocityY * velocityY) *
              (startVelocityX * startVelocityX + startVelocityY * startVelocityY)) {
        isRejected = true;
      }
    }

  }


  public final void reset() {
    velocityX = 0;
    velocityY = 0;
    lastTime = 0;
    lastX = -1;
    lastY = -1;
    startX = -1;
    startY = -1;
    downTime = 0;
    startVelocityX = 0;
    startVelocityY = 0;
    isDragging = false;
    isRejected = false;
  }
}
