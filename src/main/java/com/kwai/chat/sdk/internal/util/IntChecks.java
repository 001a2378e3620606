/*
 * Static helpers comparing an int with fixed constants and joining a string with an index.
 */
package com.kwai.chat.sdk.internal.util;

public final class IntChecks {

    public static boolean isMinusOne(int value) {
        return -1 == value;
    }

    public static boolean isFour(int value) {
        return 4 == value;
    }

    public static boolean isHundred(int value) {
        return 100 == value;
    }

    public static String joinWithIndex(String target, int subIndex) {
        // "a" and 2 give "a_2".
        return target + "_" + subIndex;
    }
}
