/*
 * Reads facts about the device and the running process from Android system services and Build: the
 * current process name, the OS release, the mobile operator, the country and the ANDROID_ID
 * setting.
 */
package com.velbeno.utility.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class SystemUtils {
    private SystemUtils() {
    }

    /**
     * The name of the process this code runs in, null when the system does not list it.
     */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, hence the check before iterating.
        if (manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // An app can run in several processes; matching the pid picks the one this code is
                // running in.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The Android release, e.g. "9".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        // Gives the same value as getOsVersion.
        return getOsVersion();
    }

    public static String getOperatorName(Context context) {
        // May be empty when no operator is registered.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    /**
     * The SIM's country, else the device's, in upper case: "CN".
     */
    public static String getCountryCode(Context context) {
        String country = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        // An empty SIM country, e.g. with no SIM, falls back to the locale's country. Locale.US
        // keeps the upper-casing independent of the device language, e.g. a Turkish locale would
        // otherwise change "i".
        return (country == null || country.isEmpty() ? Locale.getDefault().getCountry() : country).toUpperCase(Locale.US);
    }

    public static String getMachineId(Context context) {
        // A hex string that Android sets per device and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
