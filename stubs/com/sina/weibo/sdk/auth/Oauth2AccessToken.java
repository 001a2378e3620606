/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served: the token of a Weibo
 * sign-in, read from the answer's bundle. a: the access token, b: the Weibo uid, c: its lifetime
 * in seconds; a() tells whether it is still good.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    public String a;
    public String b;
    public long c;
    private long expiresAt;

    public static Oauth2AccessToken a(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.a = values.getString("access_token");
        token.b = values.getString("uid");
        try {
            token.c = Long.parseLong(values.getString("expires_in", "0"));
        } catch (NumberFormatException e) {
            token.c = 0;
        }
        token.expiresAt = System.currentTimeMillis() + token.c * 1000;
        return token;
    }

    public boolean a() {
        return !TextUtils.isEmpty(a) && c > 0 && System.currentTimeMillis() < expiresAt;
    }
}
