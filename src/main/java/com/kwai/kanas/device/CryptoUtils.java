/*
 * Two static helpers over byte arrays. aesEncrypt runs AES in CBC mode with PKCS5 padding. md5Hex
 * hashes with MD5 and writes the digest as lowercase hex. Neither one throws on a failure it
 * catches: encryption returns the input bytes unchanged, and hashing returns null.
 */
package com.kwai.kanas.device;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    /**
     * Each 4-bit value from 0 to 15 is used as an index here to get its lowercase hex digit.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Encrypts with AES/CBC; on any failure the input is returned unchanged.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key, String iv) {
        // The key's byte length selects the AES key size. A length the provider rejects shows up
        // as InvalidKeyException below, and the plain data is then returned.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        try {
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is the UTF-8 bytes of iv and must be exactly 16 bytes long for CBC.
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes("utf-8")));
            // doFinal pads to a whole number of 16-byte blocks and always adds at least one byte.
            // For example, 20 input bytes give 32 output bytes, and exactly 16 input bytes also
            // give 32.
            return instance.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return data;
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
            return data;
        } catch (UnsupportedEncodingException e3) {
            e3.printStackTrace();
            return data;
        } catch (InvalidKeyException e4) {
            e4.printStackTrace();
            return data;
        } catch (InvalidAlgorithmParameterException e5) {
            e5.printStackTrace();
            return data;
        } catch (IllegalBlockSizeException e6) {
            e6.printStackTrace();
            return data;
        } catch (BadPaddingException e7) {
            e7.printStackTrace();
            return data;
        }
    }

    /**
     * Returns null for null or empty input, and null if hashing throws. Otherwise it returns 32
     * characters: two hex digits for each of the 16 digest bytes.
     */
    public static String md5Hex(byte[] data) {
        String str = null;
        byte[] digest;
        try {
            if (data == null) {
                return null;
            }
            if (data.length == 0) {
                return null;
            }
            MessageDigest instance = MessageDigest.getInstance("MD5");
            if (instance == null) {
                return null;
            }
            instance.update(data);
            digest = instance.digest();
            if (digest == null) {
                return null;
            }
            if (digest.length <= 0) {
                return null;
            }
            int length = digest.length;
            if (digest == null) {
                throw new NullPointerException("bytes is null");
            } else if (0 + length > digest.length) {
                throw new IndexOutOfBoundsException();
            } else {
                // Each digest byte fills two characters, high nibble first.
                char[] hexChars = new char[(length * 2)];
                int pos = 0;
                int index = 0;
                while (index < length) {
                    // Masking with 255 turns the signed byte into a value from 0 to 255. For
                    // example, byte -1 becomes 255, whose two nibbles are both 15, giving "ff".
                    int value = digest[index + 0] & 255;
                    hexChars[pos++] = HEX_DIGITS[value >> 4];
                    hexChars[pos++] = HEX_DIGITS[value & 15];
                    index++;
                }
                return new String(hexChars, 0, length * 2);
            }
        } catch (Exception e) {
        }
        return str;
    }
}
