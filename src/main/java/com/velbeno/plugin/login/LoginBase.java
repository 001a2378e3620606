/*
 * Base for login helpers: keeps the application context, or the app singleton when null is passed,
 * and opens the shared preferences named by KwaiApp.appDirName, which subclasses read and write.
 */
package com.velbeno.plugin.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.preferences.PreferenceUtils;

public abstract class LoginBase {
    protected Context context;
    protected SharedPreferences preferences;

    public LoginBase(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = KwaiApp.getInstance();
        }
        this.preferences = PreferenceUtils.getSharedPreferences(context, KwaiApp.appDirName);
    }
}
