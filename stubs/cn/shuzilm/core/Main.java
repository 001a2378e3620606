/*
 * Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core), which isn't served: only the call the
 * event log's device statistics make (DeviceInfoTask). It hands out the id the SDK would, one per
 * install, kept in the app's preferences.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class Main {
    private Main() {
    }

    /** The device's query id. */
    public static synchronized String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("shuzilm", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
