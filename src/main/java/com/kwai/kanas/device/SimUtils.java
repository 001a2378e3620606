/*
 * Reads SIM and phone identifiers from TelephonyManager. A missing service, an API level too old
 * for the call, or a SecurityException from a missing permission becomes an absent value or null
 * instead of an exception.
 */
package com.kwai.kanas.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.common.base.Optional;

public final class SimUtils {

    @SuppressLint("MissingPermission")
    public static Optional<String> getSubscriberId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                return Optional.fromNullable(telephonyManager.getSubscriberId());
            } catch (SecurityException ignored) {
            }
        }
        return Optional.absent();
    }

    /**
     * The slot-indexed getMeid exists only from API 26, so older versions return null before
     * TelephonyManager is touched.
     */
    public static String getMeid(int slotIndex, Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return null;
        }
        try {
            return telephonyManager.getMeid(slotIndex);
        } catch (SecurityException e) {
            return null;
        }
    }
}
