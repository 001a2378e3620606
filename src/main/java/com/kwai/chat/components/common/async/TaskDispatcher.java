/*
 * Posts each DelayedTask as a what-0 message to a handler on one dedicated thread, so tasks run
 * one at a time in post order. removeTask withdraws a task that is still queued, matched by
 * identity.
 */
package com.kwai.chat.components.common.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/** Runs DelayedTasks on its own thread; a message with what 0 carries the task in obj. */
public final class TaskDispatcher {
    public final TaskHandler handler;

    /**
     * Package-private; TaskDispatcherHolder creates the instance.
     */
    TaskDispatcher() {
        HandlerThread thread = new HandlerThread("TaskDispatcher");
        thread.start();
        handler = new TaskHandler(thread);
    }

    public void post(DelayedTask task) {
        handler.sendMessage(handler.obtainMessage(0, task));
    }

    public static final class TaskHandler extends Handler {
        TaskHandler(HandlerThread thread) {
            super(thread.getLooper());
        }

        public void removeTask(DelayedTask task) {
            removeMessages(0, task);
        }

        @Override
        public void handleMessage(Message msg) {
            // Other messages, and what-0 messages whose obj is not a DelayedTask, are ignored.
            if (msg.what == 0 && msg.obj instanceof DelayedTask) {
                ((DelayedTask) msg.obj).onEvent();
            }
        }
    }
}
