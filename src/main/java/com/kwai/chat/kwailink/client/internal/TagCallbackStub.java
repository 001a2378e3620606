/*
 * Forwards the service's tag and alias notifications, with their arguments unchanged, to the
 * TagListener held in listener.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.PushNotifierCallback;
import com.kwai.chat.kwailink.client.TagListener;

/** Hands the service's log notices to the client's TagListener. */
public final class TagCallbackStub extends PushNotifierCallback.Stub {
    /**
     * Public and unsynchronized; while it is null both notifications are dropped.
     */
    public TagListener listener;

    @Override
    public void onTagSet(String tag, String value) {
        if (listener != null) {
            listener.onTagSet(tag, value);
        }
    }

    @Override
    public void onAlias(String alias) {
        if (listener != null) {
            listener.onAlias(alias);
        }
    }
}
