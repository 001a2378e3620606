package com.kwai.chat.sdk.internal.sync;

import java.util.concurrent.atomic.AtomicBoolean;

/** In the background the session list is synced only once after a sync was put off. */
public final class SessionSyncHelper {
    private static final AtomicBoolean pending = new AtomicBoolean(true);

    /** Whether a put-off sync is due; asking takes it. */
    public static boolean needSyncSession() {
        return pending.getAndSet(false);
    }

    public static void deferSync() {
        pending.set(true);
    }
}
