/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served: sign-in through Weibo's web
 * page, used when no Weibo client can be bound. The stand-in page's user (SsoHandler.user) agrees at
 * once, and the listener gets the token "wb-" + user on the main thread; with user null it gets a
 * cancel.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WebAuthHandler {
    public void a(final WeiboAuthListener listener) {
        final String who = SsoHandler.user;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (who == null) {
                listener.a();
                return;
            }
            Bundle values = new Bundle();
            values.putString("access_token", "wb-" + who);
            values.putString("uid", who);
            values.putString("expires_in", "2592000");
            listener.a(values);
        });
    }
}
