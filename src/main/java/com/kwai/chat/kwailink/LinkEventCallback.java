/*
 * Callback interface the link service calls with connection-state changes and login-related
 * events; a client implements it by extending Stub.
 */
package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Link events the service reports to a client. */
public interface LinkEventCallback extends IInterface {
    void onLinkConnStateChanged(int oldState, int newState) throws RemoteException;

    void onLinkGetST() throws RemoteException;

    void onLinkInvalidST() throws RemoteException;

    void onLinkInvalidPacket() throws RemoteException;

    void onLinkRelogin(int code, String reason) throws RemoteException;

    void onLinkIgnoreActDueToLogoff() throws RemoteException;

    /**
     * Unlike IService.Stub, this Stub attaches no descriptor; its binder is simply the stub object
     * itself.
     */
    abstract class Stub extends Binder implements LinkEventCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
