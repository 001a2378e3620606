/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served: the app's key, redirect URL
 * and scopes. The app reads the key as field a.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public final String a;
    public final String redirectUrl;
    public final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.a = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
