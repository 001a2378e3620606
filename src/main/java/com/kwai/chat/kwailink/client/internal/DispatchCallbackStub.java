/*
 * Binder-side receiver that forwards each batch of packets to the listener field.
 */
package com.kwai.chat.kwailink.client.internal;

import com.kwai.chat.kwailink.PacketReceiveCallback;
import com.kwai.chat.kwailink.client.DispatchListener;
import com.kwai.chat.kwailink.packet.Packet;

import java.util.List;

/** Hands the packets the service receives to the client's DispatchListener. */
public final class DispatchCallbackStub extends PacketReceiveCallback.Stub {
    public DispatchListener listener;

    @Override
    public void onReceive(List<Packet> packets) {
        // With no listener set, the batch is dropped without error.
        if (listener != null) {
            listener.onMessagesDispatched(packets);
        }
    }
}
