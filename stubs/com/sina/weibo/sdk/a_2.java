/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served: checks that an answer comes
 * from an installed package.
 */
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class a_2 {
    public static boolean a(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
