package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls onTick() on the main thread every interval from start() until stop(). A subclass that
 * overrides only onFinish() gets it once, one interval after start().
 */
public abstract class CountdownHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long intervalMillis;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, intervalMillis);
            onTick();
        }
    };

    public CountdownHelper(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(tick, intervalMillis);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        stop();
    }

    public boolean isRunning() {
        return running;
    }

    protected void onTick() {
        stop();
        onFinish();
    }

    protected void onFinish() {
    }
}
