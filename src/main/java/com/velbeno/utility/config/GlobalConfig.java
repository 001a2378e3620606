package com.velbeno.utility.config;

/**
 * App-wide settings that the app fills in when it starts.
 */
public final class GlobalConfig {
    public static String appPackage = "com.galvivo.uget";
    public static boolean isDebug;
    public static int timeoutSeconds;
    public static String versionName;

    private GlobalConfig() {
    }
}
