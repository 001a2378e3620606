/*
 * Handles a browser-based OAuth login whose credentials are stored under the tencent_* preference
 * keys. getAuthUrl builds the authorize URL with the requested scope and this instance's hashCode
 * as state. handleRedirect then watches loaded URLs: it caches the token and openid seen on one
 * page, and on the auth redirect it checks the state and saves the token. hold and execute offer a
 * second path that stores SSO credentials. isLoggedIn only checks that a token is stored.
 */
package com.velbeno.plugin.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;

public final class LoginTask extends LoginBase implements ThirdPartyLogin {
    /**
     * openId and accessToken start empty and are filled by hold or by the caching branch of
     * handleRedirect; the redirect branch reuses openId only when its token matches accessToken.
     */
    private String openId = "";
    private String accessToken = "";
    private String expires;

    public LoginTask(Context context) {
        super(context);
    }

    /**
     * Holds the credentials of an SSO answer; execute() saves them.
     */
    public final void hold(String token, String openId, String expires) {
        this.accessToken = token;
        this.openId = openId;
        this.expires = expires;
    }

    /**
     * Saves the held credentials; it runs behind the sign-in dialog, as commit writes on the
     * calling thread.
     */
    public final void execute() {
        saveLogin(accessToken, openId, expires);
    }

    public final String getToken() {
        return this.preferences.getString("tencent_token", null);
    }

    public final String getOpenId() {
        return preferences.getString("tencent_openid", null);
    }

    @Override
    public final String getAuthUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("https://graph.qq.com/oauth2.0/authorize?display=mobile&client_id=YOUR_QQ_APP_ID&redirect_uri=")
                .append(StringUtils.urlEncode("auth://tauth.qq.com/"))
                .append("&response_type=token&scope=");

        // An empty or missing stored scope falls back to the fixed default list below.
        String scope = AppPreferences.getQqScope();
        if (TextUtils.isEmpty(scope)) {
            scope = "get_simple_userinfo,get_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album,add_t,add_pic_t,get_idollist";
        }

        builder.append(StringUtils.urlEncode(scope))
                .append("&state=")
                .append(hashCode());
        return builder.toString();
    }

    // Returns 2 when the authorization redirect was handled, 0 otherwise.
    @Override
    public final int handleRedirect(String url) {
        if (url.startsWith("auth://tauth.qq.com/")) {
            // The token arrives after "?#", which getQueryParameter cannot read; the replacement
            // turns "?#access_token=abc&state=5" into "?access_token=abc&state=5".
            Uri uri = Uri.parse(url.replace("?#", "?"));
            String token = uri.getQueryParameter("access_token");
            String expires = uri.getQueryParameter("expires_in");
            String state = uri.getQueryParameter("state");
            // A missing token or a mismatched state only shows a toast, and the redirect is still
            // reported as handled.
            if (TextUtils.isEmpty(token) || !String.valueOf(hashCode()).equals(state)) {
                ToastUtil.showToast(R.string.login_failed_prompt);
            } else if (token.equals(this.accessToken)) {
                saveLogin(token, this.openId, expires);
            } else {
                // A token different from the cached one has no known openid, so openid is stored
                // as null.
                saveLogin(token, null, expires);
            }
            return 2;
        } else if (url.startsWith("https://imgcache.qq.com")) {
            Uri get_user_profile = Uri.parse(url.replace("?#", "?"));
            // These values are only cached for the redirect branch; nothing is saved here and the
            // method returns 0.
            this.accessToken = get_user_profile.getQueryParameter("access_token");
            this.openId = get_user_profile.getQueryParameter("openid");
        }
        return 0;
    }

    public final void saveLogin(String token, String openId, String expires) {
        long expiresIn;
        try {
            // A null or non-numeric expires is logged and treated as 30 days, with the same
            // 30-minute early expiry as in LoginManager.
            expiresIn = Long.parseLong(expires);
        } catch (NumberFormatException e) {
            expiresIn = 30 * 24 * 3600L;
            Log.logException("@", new StringBuilder("Illegal arguments: ").append(expires).toString(), e);
        }
        // Expiry time in milliseconds, moved 30 minutes earlier
        expiresIn = expiresIn * 1000 + System.currentTimeMillis() - 30 * 60 * 1000;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tencent_token", token);
        editor.putString("tencent_openid", openId);
        editor.putLong("tencent_expires", expiresIn);
        editor.commit();
    }

    @Override
    public final boolean isLoggedIn() {
        // The expiry stored under tencent_expires is not consulted.
        return getToken() != null;
    }
}
