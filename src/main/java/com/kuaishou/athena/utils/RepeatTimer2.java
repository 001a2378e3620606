package com.kuaishou.athena.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Repeats the task every 60 ms on this handler's looper thread, from start() until stop().
 */
public final class RepeatTimer2 extends Handler {
    private final int delayMillis = 60;
    private boolean stopped = true;
    private final Runnable task;

    public RepeatTimer2(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void handleMessage(Message message) {
        // stopped is true while idle, so a tick that arrives after stop() runs nothing and does
        // not reschedule.
        if (!this.stopped) {
            this.task.run();
            sendEmptyMessageDelayed(0, (long) this.delayMillis);
        }
    }

    public final void start() {
        // Only the first start() after construction or stop() posts a tick, so repeated calls
        // don't stack loops.
        if (this.stopped) {
            this.stopped = false;
            sendEmptyMessage(0);
        }
    }

    public final void stop() {
        // Removing what 0 drops the next scheduled tick; a task already running still finishes.
        this.stopped = true;
        removeMessages(0);
    }
}
