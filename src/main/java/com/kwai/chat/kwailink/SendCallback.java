/*
 * Callback passed with a sent packet: onResponse carries the reply packet, and onFailed carries an
 * error code and message. Stub returns itself as its binder.
 */
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.chat.kwailink.packet.Packet;

/** The answer to one sent packet. */
public interface SendCallback extends IInterface {
    void onResponse(Packet response) throws RemoteException;

    void onFailed(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements SendCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
