/*
 * Binding starts in the constructor, so creating the object is what makes the service start and
 * connect. The service interface is stored when the binding connects and cleared when the service
 * process goes away; the ConnectionListener is told of the first and ClientOptions of the second,
 * each only when non-null.
 */
package com.kwai.chat.kwailink.client.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.client.ClientOptions;
import com.kwai.chat.kwailink.client.ConnectionListener;
import com.kwai.chat.kwailink.service.KwaiLinkService;

/** Binds KwaiLinkService and holds its interface while bound. */
public final class ServiceProxy implements ServiceConnection {
    private final ConnectionListener connectionListener;
    private final ClientOptions options;
    /**
     * Volatile because the connection callbacks write it while other threads read it through
     * getService; it is null before the first connection and after a disconnect.
     */
    private volatile IService service;

    public ServiceProxy(Context context, ConnectionListener connectionListener, ClientOptions options) {
        this.connectionListener = connectionListener;
        this.options = options;
        context.bindService(new Intent(context, KwaiLinkService.class), this, Context.BIND_AUTO_CREATE);
    }

    public IService getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = IService.Stub.asInterface(binder);
        if (connectionListener != null) {
            connectionListener.onConnectionReady();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        if (options != null) {
            options.onServiceDied();
        }
    }
}
