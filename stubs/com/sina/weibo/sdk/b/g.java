/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served: the SDK's device-id task,
 * started with the app key when a sign-in begins. The stand-in has no Weibo server to ask, so a()
 * does nothing.
 */
package com.sina.weibo.sdk.b;

import android.content.Context;

public class g {
    public static g a(Context context, String appKey) {
        return new g();
    }

    public void a() {
    }
}
