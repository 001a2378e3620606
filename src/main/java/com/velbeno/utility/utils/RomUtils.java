package com.velbeno.utility.utils;

/**
 * The ROM the device runs. FloatEditorFragment works out sName and sVersion once and keeps them
 * here.
 */
public final class RomUtils {
    public static String sName;
    public static String sVersion;

    private RomUtils() {
    }

    /**
     * A system property, "" when it is not set.
     */
    public static String getProp(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
