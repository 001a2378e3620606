/*
 * Stand-in for the Umeng analytics SDK (com.umeng.commonsdk), which isn't served: only the call
 * the event log's device statistics make (DeviceInfoTask). It hands out the device's Umeng id, one
 * per install, kept in the app's preferences.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UMConfigure {
    private UMConfigure() {
    }

    public static synchronized String getUMIDString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("umeng", Context.MODE_PRIVATE);
        String id = prefs.getString("umid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("umid", id).apply();
        }
        return id;
    }
}
