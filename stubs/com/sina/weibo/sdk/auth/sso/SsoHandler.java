/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served. WeiboSSOActivity works the
 * handler's fields itself: a: the web sign-in, b_3: the listener, c: the activity, d: the request
 * code, e: the installed Weibo client (none here, so sign-in goes through the web page), f: the app's
 * AuthInfo, g: the connection to the client's sign-in service.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WebAuthHandler;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.b_2;

public class SsoHandler {
    /** The Weibo user on this device; null: the user cancels. */
    public static String user = "1002";
    public final WebAuthHandler a = new WebAuthHandler();
    public WeiboAuthListener b_3;
    public final Activity c;
    public int d;
    public final b_2.a_2 e = null;
    public final AuthInfo f;
    public final ServiceConnection g = new ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override public void onServiceDisconnected(ComponentName name) {
        }
    };

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.c = activity;
        this.f = authInfo;
    }

    public enum AuthType {
        ALL, SsoOnly, WebOnly
    }
}
