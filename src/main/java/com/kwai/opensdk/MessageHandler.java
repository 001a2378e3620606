package com.kwai.opensdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Handles messages on a thread of its own, named by the caller and run at the given priority.
 */
abstract class MessageHandler {
    final Handler handler;

    MessageHandler(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MessageHandler.this.handleMessage(msg);
            }
        };
    }

    protected abstract void handleMessage(Message msg);
}
