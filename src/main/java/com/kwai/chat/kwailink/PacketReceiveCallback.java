package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.chat.kwailink.packet.Packet;

import java.util.List;

/** Receives the packets the server pushes, and responses nobody waits for. */
public interface PacketReceiveCallback extends IInterface {
    void onReceive(List<Packet> packets) throws RemoteException;

    abstract class Stub extends Binder implements PacketReceiveCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
