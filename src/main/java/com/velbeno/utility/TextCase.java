package com.velbeno.utility;

import java.util.Locale;

public final class TextCase {
    private TextCase() {
    }

    /**
     * Upper case by fixed rules (Locale.US), whatever the device's language.
     */
    public static String toUpperCase(String text) {
        return text.toUpperCase(Locale.US);
    }
}
