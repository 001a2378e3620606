package com.kwai.chat.sdk.internal.sync;

import com.kwai.chat.sdk.internal.threadpool.ThreadPools;

/** Starts the session list sync at login; a lost link means the next sync is due. */
public final class SyncManager {
    public static void startSync() {
        ThreadPools.submit(new ForegroundSyncTask());
    }

    public static void onLinkUnavailable() {
        SessionSyncHelper.deferSync();
    }
}
