/*
 * Supplies a device id and caches it in a static field after the first lookup that yields one.
 * When the com.smile.gifmaker package passes the signature check and reports an API level above 0,
 * the id is read from that app's content provider, with a prefixed Android ID as the fallback.
 * Otherwise null is returned and nothing is cached.
 */
package com.kwai.opensdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.regex.Pattern;

final class DeviceIdHelper {
    /**
     * Stays null until a lookup yields an id, so failed lookups are retried on the next call.
     */
    private static String cachedDid = null;

    static String getModel() {
        return Build.MODEL;
    }

    private static String getAndroidIdFallback(Context context) {
        String id = null;
        String Android_Id = null;

        try {
            Android_Id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable e) {
        }

        // Only a 16-hex-digit Android ID is used, e.g. 0123456789abcdef becomes
        // ANDROID_0123456789abcdef; anything else gives null.
        if (!TextUtils.isEmpty(Android_Id) && DID_PATTERN.matcher(Android_Id).find()) {
            id = "ANDROID_" + Android_Id;
        }

        return id;
    }

    static String getDeviceId(Context context) {
        String did = null;

        if (cachedDid != null) {
            did = cachedDid;
        } else {

            if (SdkUtils.checkSignature(context) && SdkUtils.getKwaiApiLevel(context) > 0) {
                try {
                    Uri parse = Uri.parse("content://com.velbeno.gifshow.authorization.authProvider/data");
                    Cursor query = context.getContentResolver().query(parse, new String[]{"did"}, null, null, null);

                    if (query != null) {
                        // If several rows come back, the last row's did is kept.
                        while (query.moveToNext()) {
                            cachedDid = query.getString(query.getColumnIndex("did"));
                        }
                        query.close();
                    }
                } catch (Exception e) {
                }

                if (cachedDid == null) {
                    cachedDid = getAndroidIdFallback(context);
                }

                did = cachedDid;
            }
        }

        return did;
    }

    private static final Pattern DID_PATTERN = Pattern.compile("^[0-9a-fA-F]{16}$");
}
