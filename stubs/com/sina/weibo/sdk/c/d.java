/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served: the SDK's debug log.
 */
package com.sina.weibo.sdk.c;

public class d {
    public static void a(String message) {
        android.util.Log.d("WeiboSdk", message);
    }
}
