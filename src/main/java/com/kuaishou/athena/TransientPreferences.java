/*
 * Holds whether the app is in the foreground, in the SharedPreferences registered as
 * TransientPreferenceHelper; isAppOnForeground returns false until a value has been stored.
 */
package com.kuaishou.athena;

import android.content.SharedPreferences;

import com.smile.framework.core.preference.PreferenceRegistry;

public final class TransientPreferences {
    private static SharedPreferences preferences = (SharedPreferences) PreferenceRegistry.get("TransientPreferenceHelper");

    public static void setAppOnForeground(boolean isOnForeground) {
        preferences.edit().putBoolean("isAppOnForeground", isOnForeground).apply();
    }

    public static boolean isAppOnForeground() {
        return preferences.getBoolean("isAppOnForeground", false);
    }
}
