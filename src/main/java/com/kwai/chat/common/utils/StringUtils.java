package com.kwai.chat.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class StringUtils {
    /** Text kept in a database column as Base64 of its UTF-8 bytes; decode reverses it. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
