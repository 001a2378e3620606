/*
 * Keeps a process-wide set of user ids marked active, each with the wall-clock time it was last
 * marked. Changes are announced as a UserActiveEvent on the default EventBus.
 */
package com.kwai.chat.sdk.internal.message;

import com.kwai.chat.sdk.internal.event.UserActiveEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class ActiveUserTracker {

    // 单例
    private static ActiveUserTracker instance = null;

    private ActiveUserTracker() {
    }

    /**
     * Creates the single instance on first call, checking again under the class lock so concurrent
     * first callers share one object.
     */
    public static ActiveUserTracker getInstance() {
        if (instance == null) {
            synchronized (ActiveUserTracker.class) {
                if (instance == null) {
                    instance = new ActiveUserTracker();
                }
            }
        }
        return instance;
    }

    /**
     * A key being present is what isActive tests; the stored millis value is not read in this
     * class.
     */
    private final Map<Long, Long> lastActiveTimes = new ConcurrentHashMap<>();
    public final List<Long> recentSentSeqs
            = new CopyOnWriteArrayList<>();

    /**
     * Every call overwrites the timestamp and posts an event, even when the uid is already active.
     */
    public final void markActive(long uid) {
        long now = System.currentTimeMillis();
        lastActiveTimes.put(uid, now);
        EventBus.getDefault().post(new UserActiveEvent(uid));
    }

    public final void markInactive(long uid) {
        // Posts only when the uid was present, so clearing an unknown uid is silent.
        if (lastActiveTimes.remove(uid) != null) {
            EventBus.getDefault().post(new UserActiveEvent(uid));
        }
    }

    public final boolean isActive(long uid) {
        return lastActiveTimes.containsKey(uid);
    }
}
