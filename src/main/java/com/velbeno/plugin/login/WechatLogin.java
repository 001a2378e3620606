/*
 * Clears stored login data from the shared preferences opened by LoginBase; apply writes the
 * removals asynchronously, unlike the commit used by the other login classes.
 */
package com.velbeno.plugin.login;

import android.content.Context;
import android.content.SharedPreferences;

public final class WechatLogin extends LoginBase{
    
    public WechatLogin(Context context) {
        super(context);
    }

    public final void clearLogin() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("");
        editor.remove("");
        editor.remove("");
        editor.remove("wechat_refresh_token");
        editor.remove("wechat_scope");
        editor.apply();
    }
}
