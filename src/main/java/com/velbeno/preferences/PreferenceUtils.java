/*
 * Opens named preferences files in private mode.
 */
package com.velbeno.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /**
     * The app-private preferences file of that name.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        // MODE_PRIVATE limits the file to this app, or to apps that share its user id.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
