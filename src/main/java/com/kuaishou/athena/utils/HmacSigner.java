/*
 * Computes an HMAC-SHA256 tag over data with the given key; the tag is 32 bytes long.
 */
package com.kuaishou.athena.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hmac 加密算法
 */
public final class HmacSigner {
  public static byte[] hmacSha256(final byte[] key, final byte[] data) {
    final SecretKeySpec keySpec = new SecretKeySpec(key, "HmacSHA256");
    try {
      final Mac mac = Mac.getInstance(keySpec.getAlgorithm());
      mac.init(keySpec);
      return mac.doFinal(data);
    } catch (Exception e) {
      // Key and provider errors are rethrown unchecked, so callers need no checked handling.
      throw new RuntimeException("Fail to generate the signature", e);
    }
  }
}
