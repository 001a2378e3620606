/*
 * Wraps one PacketCallback so the service can report through the SendCallback binder interface: a
 * response packet goes to onResponse, and a failure code and message go to onError unchanged.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.SendCallback;
import com.kwai.chat.kwailink.client.PacketCallback;
import com.kwai.chat.kwailink.packet.Packet;

/** Hands the answer to one sent packet to the client's PacketCallback. */
public final class PacketCallbackAdapter extends SendCallback.Stub {
    /**
     * Must be non-null; neither method checks it.
     */
    private final PacketCallback callback;

    public PacketCallbackAdapter(PacketCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Packet response) {
        callback.onResponse(response);
    }

    @Override
    public void onFailed(int code, String message) {
        callback.onError(code, message);
    }
}
