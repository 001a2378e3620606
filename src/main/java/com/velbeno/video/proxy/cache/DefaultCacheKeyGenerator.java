package com.velbeno.video.proxy.cache;

import com.velbeno.utility.DigestUtils;

/**
 * The MD5 of the key in hex, so any key gives a safe file name.
 */
public class DefaultCacheKeyGenerator implements CacheKeyGenerator {
    @Override
    public String generate(String key) {
        return DigestUtils.digest(key);
    }
}
