/*
 * Holds process-wide IM session state in one eagerly created singleton: credentials, options, the
 * current per-conversation chat manager and the listener adapters the link layer calls. Synced
 * messages arrive through dataListener and are mapped by the pluggable converter. They are applied
 * to chatManager on the calling thread and then passed to the registered MessageListeners on a
 * background executor. Send-availability events reach statusListener on the main thread through
 * connectionListener and mainHandler. The static listener and message-list methods work on the
 * MessageDispatcher singleton.
 */
package com.kwai.imsdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.linkadapter.DataReportListener;
import com.kwai.chat.sdk.internal.linkadapter.MessageSyncListener;
import com.kwai.imsdk.ChatOptions;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.MessageListener;
import com.kwai.imsdk.ProgressCallback;
import com.kwai.imsdk.StateListener;
import com.kwai.chat.sdk.internal.linkadapter.SendAvailableListener;
import com.kwai.imsdk.internal.util.ExecutorUtils;
import com.kwai.imsdk.message.BaseMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImSessionManager {

    public static final int[] defaultPorts = {443, 80, 14_000};

    public static final int[] altPorts = {6_443};

    private static final ImSessionManager instance = new ImSessionManager();

    private ImSessionManager() {
    }

    public static ImSessionManager getInstance() {
        return instance;
    }

    /**
     * Replaced only by updateChatManager when the chat type or target changes; the sync callback
     * dereferences it, so it has to be set before messages sync.
     */
    public KwaiChatManager chatManager;

    public String sessionKey;

    public String userId;

    public String token;

    public String appKey;

    public final ImDeviceInfo deviceInfo = new ImDeviceInfo();

    public ResourceUrlResolver resourceResolver;

    public ChatOptions config;

    /**
     * Defaults to MessageFactory; replacing it changes how every synced ChatMessage becomes a
     * BaseMessage.
     */
    public MessageConverter converter = new MessageFactory();

    public ProgressCallback statusListener;

    public DataReportListener messageListener;

    public final SendAvailableListener connectionListener = new SendAvailableAdapter(this);

    /**
     * Bound to the main looper, so status callbacks posted here run on the UI thread whichever
     * thread raised the event.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reset to zero by SendAvailableAdapter whenever sending becomes available.
     */
    final AtomicInteger failCount = new AtomicInteger(0);

    /**
     * Forwards log reports to messageListener when one is set; reports arriving while it is null
     * are dropped.
     */
    public DataReportListener progressListener = new DataReportListener() {
        @Override
        public final void onLogReport(final long messageId, final String log, final String measure) {
            if (ImSessionManager.this.messageListener != null) {
                ImSessionManager.this.messageListener.onLogReport(messageId, log, measure);
            }
        }
    };

    /**
     * Iterated on the executor thread by dataListener, not on the thread that delivers the sync.
     */
    public final List<MessageListener> listeners = new ArrayList<>();

    public MessageSyncListener dataListener = new MessageSyncListener() {
        @Override
        public final void onMessageSynced(final int chatType, final List<ChatMessage> messages) {
            // Chat type 3 is reported to listeners as 3; every other chat type is reported as 1,
            // so chat type 0 becomes 1.
            final int changeType = chatType == 3 ? 3 : 1;
            final ArrayList<BaseMessage> kwaiMessages = new ArrayList<>();
            for (final ChatMessage message : messages) {
                kwaiMessages.add(ImSessionManager.this.converter.toKwaiMessage(message));
            }

            // The chat manager is updated synchronously before listeners are scheduled, so by the
            // time listeners run the cache already reflects these messages.
            ImSessionManager.this.chatManager.onMessagesChanged(chatType, kwaiMessages);
            // The same kwaiMessages list object is handed to every listener.
            ExecutorUtils.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    for (final MessageListener listener : ImSessionManager.this.listeners) {
                        listener.onMessagesChanged(changeType, kwaiMessages);
                    }

                }
            });
        }
    };


    public static void addListener(final StateListener statusListener) {
        final MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        // The contains check keeps one listener from being registered twice.
        if (!dispatcher.listeners.contains(statusListener)) {
            dispatcher.listeners.add(statusListener);
        }
    }

    public static void removeListener(final StateListener statusListener) {
        MessageDispatcher.getInstance().listeners.remove(statusListener);
    }

    public static List<MessageHolder> getMessageList(final int subBiz) {
        final MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        // Refreshes this sub-business's buffer before reading it; null is returned when there is
        // no buffer map or no buffer for subBiz.
        if (dispatcher.sessionBuffers != null && dispatcher.sessionBuffers.get(subBiz) != null) {
            dispatcher.sessionBuffers.get(subBiz).refresh();
        }
        final MessageDispatcher current = MessageDispatcher.getInstance();
        return current.sessionBuffers != null && current.sessionBuffers.get(subBiz) != null
            ? current.sessionBuffers.get(subBiz).getMessageHolders() : null;
    }

    public final void updateChatManager(final int chatType, final String targetId) {
        // A new manager, with a fresh message cache, is built when none exists or when the chat
        // type or target id differs; otherwise the existing one is kept.
        if (this.chatManager == null || this.chatManager.chatType != chatType || !this.chatManager
            .targetId.equals(targetId)) {
            this.chatManager = new KwaiChatManager(this.userId, chatType, targetId);
        }
    }

    public final boolean isFeatureEnabled() {
        // False until options have been set.
        return this.config != null && this.config.enabled;
    }
}
