/*
 * Forwards each link event from the service's callback interface to the KwaiLinkListener in the
 * listener field, one listener method per event, and drops the event while that field is null.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.LinkEventCallback;
import com.kwai.chat.kwailink.client.KwaiLinkListener;

/** Hands the service's link events to the client's KwaiLinkListener. */
public final class LinkCallbackStub extends LinkEventCallback.Stub {
    /**
     * Set directly by the owner; null is allowed and silently discards every event.
     */
    public KwaiLinkListener listener;

    @Override
    public void onLinkConnStateChanged(int oldState, int newState) {
        if (listener != null) {
            listener.onStateChanged(oldState, newState);
        }
    }

    @Override
    public void onLinkGetST() {
        if (listener != null) {
            listener.onServiceTokenRequested();
        }
    }

    @Override
    public void onLinkInvalidST() {
        if (listener != null) {
            listener.onInvalidServiceToken();
        }
    }

    @Override
    public void onLinkInvalidPacket() {
        if (listener != null) {
            listener.onInvalidPacket();
        }
    }

    @Override
    public void onLinkRelogin(int code, String reason) {
        // Only the fact of a relogin is forwarded; code and reason do not reach the listener.
        if (listener != null) {
            listener.onRelogin();
        }
    }

    @Override
    public void onLinkIgnoreActDueToLogoff() {
        if (listener != null) {
            listener.onServiceCreated();
        }
    }
}
