/*
 * Subclasses get a started HandlerThread with a Handler on its looper. Each send method queues on
 * that handler, and every message reaches the subclass's handleMessage on that thread. After
 * release, pending messages are dropped and sends return false.
 */
package com.kwai.chat.base.thread.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/** A named thread with a handler; messages sent to it arrive at handleMessage on that thread. */
public abstract class BaseHandlerThread {
    private final HandlerThread thread;
    private final Handler handler;

    public BaseHandlerThread(String name) {
        thread = new HandlerThread(name);
        // Started before getLooper is called, because getLooper returns null for a thread that has
        // not been started.
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseHandlerThread.this.handleMessage(msg);
            }
        };
    }

    protected abstract void handleMessage(Message msg);

    public final Handler getHandler() {
        return handler;
    }

    public final Message obtainMessage() {
        return handler.obtainMessage();
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendMessageAtFront(Message msg) {
        // The message runs ahead of everything already queued.
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMs) {
        return handler.sendMessageDelayed(msg, delayMs);
    }

    public final void release() {
        thread.quit();
    }
}
