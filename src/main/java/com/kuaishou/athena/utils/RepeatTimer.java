/*
 * Calls a listener repeatedly, on the thread whose Looper created the timer, at an interval given
 * in seconds, until stop is called.
 */
package com.kuaishou.athena.utils;

import android.os.Handler;

public final class RepeatTimer {

  Handler handler;
  Runnable tickRunnable;

  private boolean running;

  TickListener listener;
  float intervalSeconds;

  public RepeatTimer(TickListener listener) {
    handler = new Handler();
    tickRunnable = null;
    this.listener = null;
    intervalSeconds = 1.0F;
    running = false;
    this.listener = listener;
    intervalSeconds = 1.0F;
    tickRunnable = new Runnable() {
      @Override
      public void run() {
        // Reposts itself before calling the listener, so a stop inside onTick removes the next
        // tick. The interval is read afresh on each tick.
        handler.postDelayed(tickRunnable, (long) (intervalSeconds * 1000));

        if (RepeatTimer.this.listener != null) {
          RepeatTimer.this.listener.onTick();
        }
      }
    };
  }

  public void start(float intervalSeconds) {
    this.intervalSeconds = intervalSeconds;
    // Seconds become milliseconds by truncation, e.g. 1.5 gives 1500 and 0.0005 gives 0.
    handler.postDelayed(tickRunnable, (long) (this.intervalSeconds * 1000));
    running = true;
  }

  public void stop() {
    if (running) {
      handler.removeCallbacks(tickRunnable);
      running = false;
    }
  }

  public interface TickListener {
    void onTick();
  }
}
