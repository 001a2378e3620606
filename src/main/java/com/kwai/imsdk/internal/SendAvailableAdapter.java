/*
 * Reacts to changes in whether messages can be sent. It logs the change and posts status 0 when
 * sending is available, or 1 when it is not, to statusListener on the main thread. When sending
 * becomes available it also resets the manager's failure counter to zero.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.linkadapter.SendAvailableListener;
import com.kwai.chat.tracer.KwaiLog;

public final class SendAvailableAdapter implements SendAvailableListener {

    final ImSessionManager manager;

    public SendAvailableAdapter(final ImSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSendAvailableChanged(final boolean available) {
        // Logging failures are swallowed, so they cannot stop the status post.
        try {
            KwaiLog.info("KWAI_APP", "onSendAvailable changed: " + available);
        } catch (Exception e) {
            // ignore
        }
        if (this.manager.statusListener != null) {
            this.manager.mainHandler.post(new ProgressNotifier(this.manager, available ? 0 : 1));
        }

        if (available) {
            this.manager.failCount.set(0);
        }
    }
}
