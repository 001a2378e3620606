package com.velbeno.video.proxy.cache;

/**
 * Remembers each clip's full length, so a partly cached clip can be resumed and served.
 */
public interface CacheStore {
    /** -1 when the length of the clip under key is not known. */
    long getLength(String key);

    void putLength(String key, long length);
}
