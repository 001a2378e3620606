/*
 * Keeps one process-wide table from event topic to registered callbacks and forwards events
 * reported by the IM session to them. The single instance installs its DataReportListener into
 * ImSessionManager when the class is first loaded. Events flow from ImSessionManager through
 * onLogReport to the executor, and then to each callback registered for that topic. register and
 * the dispatch task share one lock, the listenersByCallback map, which guards both maps.
 */
package com.kwai.imsdk.listener;

import com.kwai.chat.sdk.internal.linkadapter.DataReportListener;
import com.kwai.imsdk.internal.ImSessionManager;
import com.kwai.imsdk.internal.util.ExecutorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * 事件回调管理器
 */
public final class ListenerManager {
    private static final ListenerManager instance = new ListenerManager();
    /**
     * Assigned after instance during class initialization, so the constructor must not use it; it
     * is read only when an event is dispatched.
     */
    private static final ExecutorService executor = ExecutorUtils.executor;

    private final HashMap<EventCallback, ArrayList<TopicList>> listenersByCallback = new HashMap<>();
    /**
     * A callback gets one entry per topic occurrence, so registering it twice, or passing a
     * TopicList that names a topic twice, makes it run twice for each such event.
     */
    private final HashMap<String, ArrayList<ListenerEntry>> listenersByTopic = new HashMap<>();

    /**
     * 获取全局唯一实例
     *
     * @return 单例
     */
    public static ListenerManager getInstance() {
        return instance;
    }

    private ListenerManager() {
        ImSessionManager manager = ImSessionManager.getInstance();
        // eventListener is already set here because instance field initializers run before the
        // constructor body, whatever their position in the source.
        manager.messageListener = this.eventListener;
    }

    /**
     * 注册事件监听器
     *
     * @param callback 回调
     * @param topics   回调事件类型列表
     */
    public final void register(EventCallback callback, TopicList topics) {
        synchronized (this.listenersByCallback) {
            ListenerEntry entry = new ListenerEntry(topics, callback);

            ArrayList<TopicList> allTopics = this.listenersByCallback.get(callback);
            if (allTopics == null) {
                allTopics = new ArrayList<>(1);
                this.listenersByCallback.put(callback, allTopics);
            }
            allTopics.add(topics);

            for (int i = 0; i < topics.items.size(); ++i) {
                String topic = topics.items.get(i);
                ArrayList<ListenerEntry> listeners = this.listenersByTopic.get(topic);
                if (listeners == null) {
                    listeners = new ArrayList<>(1);
                    this.listenersByTopic.put(topic, listeners);
                }
                listeners.add(entry);
            }
        }
    }

    private DataReportListener eventListener = new DataReportListener() {
        @Override
        public final void onLogReport(final long seq, final String topic, final String jsonString) {
            // Dispatch runs on the executor thread, not on the reporting thread; seq becomes the
            // decimal event ID, e.g. 42 gives "42".
            executor.submit(new Runnable() {
                @Override
                public final void run() {
                    // Callbacks run while the lock is held, so a register call waits until every
                    // callback for this event has returned.
                    synchronized (listenersByCallback) {
                        ArrayList<ListenerEntry> listeners = listenersByTopic.get(topic);
                        if (listeners != null) {
                            for (ListenerEntry listener : listeners) {
                                listener.callback.onEvent(String.valueOf(seq), topic, jsonString);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * 事件监听条目
     */
    private static final class ListenerEntry {
        final TopicList topics;
        final EventCallback callback;

        private ListenerEntry(TopicList topics, EventCallback callback) {
            this.topics = topics;
            this.callback = callback;
        }
    }
}
