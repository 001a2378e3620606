package com.kwai.chat.kwailink.os;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kwai.chat.kwailink.base.AppContextHolder;

/** Facts about the device the link needs. */
public final class SystemInfoHelper {
    public static final class NetworkKeyProvider {
        /** A key per kind of network (e.g. "WIFI", "MOBILE"), or null while offline. */
        public static String getNetworkKey() {
            ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected() ? info.getTypeName() : null;
        }
    }
}
