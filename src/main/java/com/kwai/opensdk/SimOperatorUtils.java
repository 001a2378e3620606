/*
 * Resolves a carrier name from the SIM operator code and reports the active network type.
 * getOperatorName reads the operator code from TelephonyManager, falling back to a per-slot vendor
 * method for slots 0 and 1, then looks up the code's first five characters in a fixed table and
 * caches the result in a static field.
 */
package com.kwai.opensdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;

final class SimOperatorUtils {
    private static final HashMap operatorNames;
    /**
     * Shared cache; only a non-empty value short-circuits getOperatorName, so empty and null
     * outcomes are recomputed on each call.
     */
    private static String cachedOperator;

    static {
        operatorNames = new HashMap();
        operatorNames.put("46000", "ChinaMobile");
        operatorNames.put("46002", "ChinaMobile");
        operatorNames.put("46007", "ChinaMobile");
        operatorNames.put("46003", "ChinaTelecom");
        operatorNames.put("46005", "ChinaTelecom");
        operatorNames.put("46001", "ChinaUnicom");
        operatorNames.put("46006", "ChinaUnicom");
        operatorNames.put("46020", "ChinaMobile");
    }

    static String getActiveNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
            .getActiveNetworkInfo();
        // Returns the type name only for a connected network; no network, or one not connected,
        // gives null.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected()) ? activeNetworkInfo.getTypeName() : null;
    }

    // dual-SIM devices expose the operator of each slot through a vendor method
    private static String getSimOperatorForSlot(Context context, int i) {
        // Only slots 0 and 1 are queried; any other index, or a null context, returns null without
        // reflection.
        if (context == null || i < 0 || i > 1) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The method is looked up by name at run time, so any failure, including its absence
            // on the device, ends in the catch below and returns null.
            Object invoke = Class.forName("android.telephony.TelephonyManager").getMethod
                ("getSimOperatorGemini", new Class[]{Integer.TYPE}).invoke(telephonyManager, Integer.valueOf(i));
            if (invoke != null) {
                return invoke.toString();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    static String getOperatorName(Context context) {
        if (!TextUtils.isEmpty(cachedOperator)) {
            return cachedOperator;
        }
        String simOperator2 = getSimOperator2(context);
        if (simOperator2 == null) {
            cachedOperator = "";
            return "";
        } else if (simOperator2.length() < 5) {
            cachedOperator = "";
            return "";
        } else {
            // A six-character code is cut to its first five before lookup; a prefix not in the
            // table stores null and returns Unknown.
            cachedOperator = (String) operatorNames.get(simOperator2.substring(0, 5));
            return cachedOperator != null ? cachedOperator : "Unknown";
        }
    }

    private static String getSimOperator2(Context context) {
        String simOperator;
        try {
            simOperator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            // Slot 0 and then slot 1 are tried only while the result is still empty; any exception
            // yields null, which getOperatorName turns into an empty name.
            if (TextUtils.isEmpty(simOperator)) {
                simOperator = getSimOperatorForSlot(context, 0);
            }
            if (TextUtils.isEmpty(simOperator)) {
                simOperator = getSimOperatorForSlot(context, 1);
            }
            return simOperator;
        } catch (Exception e) {
            return null;
        }
    }
}
