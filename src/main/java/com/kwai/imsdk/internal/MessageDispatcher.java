/*
 * A singleton that listens for conversation changes from MessageSDKClient and routes each batch
 * into a SessionBuffer chosen by its state, then notifies the StateListeners. A buffer is created
 * the first time a state is seen, and state 0 exists from the start. Notifications go through a
 * Handler on the main looper: what 1 asks for a flush and what 3 performs it. Flushes are spaced
 * at least one second apart, so a burst of changes leads to only a few listener calls.
 */
package com.kwai.imsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.linkadapter.MessageChangeListener;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.imsdk.StateListener;
import com.kwai.imsdk.internal.session.SessionBuffer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageDispatcher implements MessageChangeListener {
    /**
     * Built during class initialization, so the listener is registered with MessageSDKClient the
     * first time the class is used.
     */
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    private boolean dispatchEnabled = true;
    final List<StateListener> listeners = new ArrayList<>();
    public ConcurrentHashMap<Integer, SessionBuffer> sessionBuffers =
            new ConcurrentHashMap<>();
    public MessageConverter converter = new MessageFactory();
    /**
     * Starting at 0 lets the first flush run at once.
     */
    private long nextFlushTime = 0L;
    private final Handler flushHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // throttle notifications to at most one per second
                    if (!flushHandler.hasMessages(3)) {
                        // For example, a flush at time T sets nextFlushTime to T+1000, so a
                        // request at T+300 gives 700 and is delayed 700 ms. A request that arrives
                        // while a flush is already queued is dropped, because that flush covers
                        // it.
                        long pendingTime = nextFlushTime - System.currentTimeMillis();
                        if (pendingTime <= 0L) {
                            flushHandler.sendEmptyMessage(3);
                            return;
                        }

                        flushHandler.sendEmptyMessageDelayed(3, pendingTime);
                    }
                    break;
                case 3:
                    // Set before the listeners run, so requests made during this flush wait the
                    // full second.
                    nextFlushTime = System.currentTimeMillis() + 1000;
                    for (StateListener listener : listeners) {
                        listener.onStateChanged();
                    }
                    break;
            }
        }
    };

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    private MessageDispatcher() {
        MessageSDKClient.addMessageListener(this);
        // Field initializers run before this body, so converter is already set when the state-0
        // buffer is built.
        sessionBuffers.put(0, new SessionBuffer(0, converter));
    }

    @Override
    public final void onMessagesChanged(int type, int state, List<Conversation> conversations) {
        if (conversations == null || sessionBuffers == null) {
            return;
        }

        if (sessionBuffers.get(state) == null) {
            // A new state's buffer shares the same converter.
            sessionBuffers.put(state, new SessionBuffer(state, converter));
        }

        // While dispatch is off, the buffers are not updated, but a flush is still requested.
        if (dispatchEnabled) {
            sessionBuffers.get(state).onConversationsChanged(type, state, conversations);
        }
        // Sends what 1, which applies the one-per-second throttle before flushing.
        flushHandler.sendEmptyMessage(1);
    }
}
