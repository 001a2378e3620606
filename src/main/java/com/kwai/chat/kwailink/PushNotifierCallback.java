package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Server notices about the client's logs: a value to report, or a request to upload the log. */
public interface PushNotifierCallback extends IInterface {
    void onTagSet(String tag, String value) throws RemoteException;

    void onAlias(String alias) throws RemoteException;

    abstract class Stub extends Binder implements PushNotifierCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
