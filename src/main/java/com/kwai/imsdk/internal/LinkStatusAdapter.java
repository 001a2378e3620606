/*
 * Maps three link-layer events, token required, invalid packet and connection reset, to the same
 * status code 2 and posts it to the session manager's main-thread handler, so statusListener hears
 * them on the UI thread.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.linkadapter.LinkStatusListener;

public final class LinkStatusAdapter implements LinkStatusListener {

    final ImSessionManager manager;

    public LinkStatusAdapter(final ImSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onTokenRequired() {
        // The listener is checked here and again in ProgressNotifier.run, because it may be
        // cleared before the posted task runs.
        if (this.manager.statusListener != null) {
            this.manager.mainHandler.post(new ProgressNotifier(this.manager, 2));
        }

    }

    @Override
    public final void onInvalidPacket() {
        if (this.manager.statusListener != null) {
            this.manager.mainHandler.post(new ProgressNotifier(this.manager, 2));
        }

    }

    @Override
    public final void onConnectionReset() {
        if (this.manager.statusListener != null) {
            this.manager.mainHandler.post(new ProgressNotifier(this.manager, 2));
        }
    }
}
