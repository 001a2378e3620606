/*
 * Every connectivity check reads the active network through activeNetwork and tests whether it is
 * connected and what type it is. getNetworkType maps that result to a short label. The other
 * methods are thin wrappers over WifiManager, TelephonyManager-free Uri parsing and URLDecoder.
 */
package com.velbeno.utility.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        // Null when there is no default network, so each caller checks for null first.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Gives the same answer as isNetworkConnected.
        return isNetworkConnected(context);
    }

    public static boolean isMobileNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network counts: with mobile data up but Wi-Fi as the default, this is
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi", "mobile" (or the name of another connection type), or "none" when offline.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // valueOf turns a null type name into "null". Other types give their type name in lower
        // case, e.g. "ETHERNET" becomes "ethernet".
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : String.valueOf(info.getTypeName()).toLowerCase();
    }

    public static WifiInfo getWifiInfo(Context context) {
        // Goes through the application context, so the manager is not tied to a shorter-lived
        // caller's context.
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    public static String getHost(String url) {
        // Null when url has no host, e.g. a relative path.
        return Uri.parse(url).getHost();
    }

    /**
     * Undoes URL encoding (UTF-8).
     */
    public static String decode(String text) {
        try {
            // '+' becomes a space and %XX sequences become bytes read as UTF-8; a malformed %
            // sequence throws IllegalArgumentException.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch cannot be reached.
            throw new IllegalStateException(e);
        }
    }
}
