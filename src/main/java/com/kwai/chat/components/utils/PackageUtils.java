/*
 * Reads the app's own signing certificates through the package manager and returns the first one
 * as bytes.
 */
package com.kwai.chat.components.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {
    /** The app's first signing certificate, or null when it can't be read. */
    public static byte[] getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // A null or empty signature array gives null, the same as a lookup failure, so callers
            // only need to check for null.
            return info.signatures != null && info.signatures.length > 0 ? info.signatures[0].toByteArray() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
