/*
 * Stand-in for the Kwai player's own native cache (com.kwai.cache), which isn't served. The
 * stand-in player keeps no cache of its own (clips are cached by com.velbeno.video.proxy), so this
 * cache is always empty.
 */
package com.kwai.cache;

public final class AwesomeCache {
    private AwesomeCache() {
    }

    public static boolean isFullyCached(String key) {
        return false;
    }

    public static void clearCacheDir() {
    }

    public static long getCachedBytes() {
        return 0;
    }

    public static long getCacheBytesLimit() {
        return 0;
    }
}
