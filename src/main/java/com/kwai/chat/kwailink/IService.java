package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.chat.kwailink.packet.Packet;
import com.kwai.chat.kwailink.packet.PacketInfo;

import java.util.List;

/**
 * The KwaiLink service interface that clients reach through the binder of KwaiLinkService. The
 * service runs in the app's own process, so the binder is handed over as a local object.
 */
public interface IService extends IInterface {
    void connect(String userId, String serviceToken, String security) throws RemoteException;

    void registerPacketReceiveCallback(PacketReceiveCallback callback) throws RemoteException;

    void registerLinkEventCallback(LinkEventCallback callback) throws RemoteException;

    void registerPushNotifierCallback(PushNotifierCallback callback) throws RemoteException;

    void sendPacket(Packet packet, int timeoutMs, int defaultTimeoutMs, SendCallback callback, boolean needResp) throws RemoteException;

    void setActive(boolean isBackground) throws RemoteException;

    int getVersion() throws RemoteException;

    boolean isConnected() throws RemoteException;

    int getConnectionState() throws RemoteException;

    /** Logs the account off. */
    void startService() throws RemoteException;

    void sendPackets(List<PacketInfo> packets) throws RemoteException;

    /** Drops the connection and connects again. */
    void stopService() throws RemoteException;

    void setAlias(String path) throws RemoteException;

    /** Logs off and clears the stored server and monitor data. */
    void ping() throws RemoteException;

    /** Cancels a request that is still waiting for its response. */
    void sendPacketAsync(Packet packet) throws RemoteException;

    abstract class Stub extends Binder implements IService {
        private static final String DESCRIPTOR = "com.kwai.chat.kwailink.IService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder binder) {
            return binder == null ? null : (IService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
