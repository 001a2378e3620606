/*
 * Stores an OAuth login result in the shared preferences from LoginBase and builds the provider's
 * AuthInfo. saveWeiboLogin writes the uid, token and expiry only when both token and uid are
 * non-empty; otherwise it shows the login-failed toast.
 */
package com.velbeno.plugin.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.kuaishou.athena.utils.ToastUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.galvivo.uget.R;

public class LoginManager extends LoginBase {
    private static final String TAG = LoginManager.class.getName();

    public LoginManager(Context context) {
        super(context);
    }

    public final void saveWeiboLogin(String token, String uid, String expires) {
        long expiresIn;
        try {
            expiresIn = Long.parseLong(expires);
        } catch (NumberFormatException e) {
            // A null or non-numeric expires falls back to 30 days, 2,592,000 seconds; a value such
            // as "7200" instead stores now plus 7,200,000 ms minus 1,800,000 ms.
            expiresIn = 30 * 24 * 3600L;
        }

        // Expiry time in milliseconds, moved 30 minutes earlier
        expiresIn = expiresIn * 1000 + System.currentTimeMillis() - 30 * 60 * 1000;
        if (token != null && token.length() != 0 && uid != null && uid.length() != 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("weibo_uid", uid);
            editor.putString("weibo_token", token);
            editor.putLong("weibo_expires", expiresIn);
            // commit writes synchronously on the calling thread.
            editor.commit();
        } else {
            ToastUtil.showToast(R.string.login_failed_prompt);
        }
    }

    public static AuthInfo createAuthInfo(Context context) {
        return new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.host.example/i/connect/cbsina", "email,friendships_groups_read,,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    }
}
