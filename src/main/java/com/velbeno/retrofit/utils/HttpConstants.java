/*
 * Holds the shared UTF-8 charset and the JSON media type with a UTF-8 charset.
 */
package com.velbeno.retrofit.utils;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public final class HttpConstants {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private HttpConstants() {
    }
}
