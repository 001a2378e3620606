/*
 * Stores each clip's length as a long under its cache key in a private SharedPreferences file. A
 * key that was never stored reads back as -1.
 */
package com.velbeno.video.proxy.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the lengths in the app's preferences file "video_proxy_cache".
 */
public class DefaultCacheStore implements CacheStore {
    private final SharedPreferences preferences;

    public DefaultCacheStore(Context context) {
        preferences = context.getSharedPreferences("video_proxy_cache", Context.MODE_PRIVATE);
    }

    @Override
    public long getLength(String key) {
        return preferences.getLong(key, -1);
    }

    @Override
    public void putLength(String key, long length) {
        // apply returns at once and writes to disk in the background; the new value is readable
        // from these preferences immediately.
        preferences.edit().putLong(key, length).apply();
    }
}
