package com.velbeno.video.proxy.cache;

/**
 * Names the cache file of a clip from its cache key.
 */
public interface CacheKeyGenerator {
    String generate(String key);
}
