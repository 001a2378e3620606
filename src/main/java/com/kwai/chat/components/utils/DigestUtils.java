/*
 * Hex-encodes MD5 digests; a failure and null input both give an empty string.
 */
package com.kwai.chat.components.utils;

import java.security.MessageDigest;

public final class DigestUtils {
    /** The MD5 of the bytes as lower-case hex; "" for null. */
    public static String digest(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            // The 16 digest bytes give 32 hex characters. %02x pads to two digits and treats bytes
            // as unsigned, so 10 becomes 0a and -1 becomes ff.
            StringBuilder sb = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
