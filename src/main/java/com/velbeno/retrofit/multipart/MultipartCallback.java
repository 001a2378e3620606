package com.velbeno.retrofit.multipart;

/**
 * Told about a multipart transfer; ClearCacheTask takes one and calls nothing on it.
 */
public interface MultipartCallback {
}
