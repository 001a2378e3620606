/*
 * Routes each incoming packet by first trying a binder call to every registered
 * PacketReceiveCallback, and falls back to an explicit Intent to the app's own
 * KwaiLinkNotifyClientBroadcastReceiver only when none accepted it. The session's reader thread
 * calls dispatch, and the callback list drops clients whose processes have died.
 */
package com.kwai.chat.kwailink.session;

import android.content.Intent;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.kwai.chat.kwailink.PacketReceiveCallback;
import com.kwai.chat.kwailink.PushNotifierCallback;
import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.packet.Packet;

import java.util.ArrayList;

/**
 * Hands the packets the server pushes (and responses nobody waits for) to the registered clients;
 * with no client registered it sends them to the client's broadcast receiver.
 */
public final class PacketDispatcher {
    private static final PacketDispatcher INSTANCE = new PacketDispatcher();

    private final RemoteCallbackList<PacketReceiveCallback> packetCallbacks = new RemoteCallbackList<>();
    public final RemoteCallbackList<PushNotifierCallback> pushNotifierCallbacks = new RemoteCallbackList<>();

    public static PacketDispatcher getInstance() {
        return INSTANCE;
    }

    public void registerPacketReceiveCallback(PacketReceiveCallback callback) {
        if (callback != null) {
            packetCallbacks.register(callback);
        }
    }

    /**
     * Synchronized because a RemoteCallbackList allows only one broadcast at a time; the packet
     * goes in a one-element ArrayList since onReceive takes a list and the Intent extra needs an
     * ArrayList of Parcelables.
     */
    synchronized void dispatch(Packet packet) {
        ArrayList<Packet> packets = new ArrayList<>(1);
        packets.add(packet);
        boolean delivered = false;
        int count = packetCallbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                packetCallbacks.getBroadcastItem(i).onReceive(packets);
                // One client accepting is enough: with two clients where the first throws and the
                // second succeeds, no broadcast is sent.
                delivered = true;
            } catch (RemoteException e) {
                // that client is gone
            }
        }
        packetCallbacks.finishBroadcast();
        if (!delivered) {
            Intent intent = new Intent("com.kwai.chat.kwailink.ACTION_DISPATCH_MSG");
            intent.setClassName(AppContextHolder.getContext().getPackageName(),
                    KwaiLinkNotifyClientBroadcastReceiver.class.getName());
            intent.putParcelableArrayListExtra("extra_dispatch_msg_ary", packets);
            AppContextHolder.getContext().sendBroadcast(intent);
        }
    }
}
