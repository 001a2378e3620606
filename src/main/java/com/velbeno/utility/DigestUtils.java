/*
 * Turns text into its MD5 hash as a hex string: it takes the UTF-8 bytes, digests them, then
 * writes two hex digits per byte.
 */
package com.velbeno.utility;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {
    private DigestUtils() {
    }

    /**
     * The MD5 of text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // For a Byte, %x prints a negative value plus 256, so -1 gives "ff", and the 02
                // pads 5 to "05".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
