package com.kwai.chat.sdk.internal.sync;

import com.kwai.chat.sdk.internal.message.MessageManager;

/** Syncs the session list from where the last sync ended. */
public final class ForegroundSyncTask implements Runnable {
    @Override
    public void run() {
        MessageManager.syncSessionList(0);
    }
}
