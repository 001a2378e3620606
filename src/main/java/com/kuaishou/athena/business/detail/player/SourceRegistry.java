/*
 * Static registry that maps generated string keys to page data sources, so a source can be found
 * later by its key alone.
 */
package com.kuaishou.athena.business.detail.player;

import com.kuaishou.athena.model.FeedInfo;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.utility.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class SourceRegistry {
    private static Map<String, SourceRegistry> REGISTRY = new HashMap<>();

    public static String register(Object binder, PageDataSource<?, FeedInfo> source) {
        // The key joins the binder's hashCode and the current milliseconds, as in "12345#42"; two
        // calls for one binder in the same millisecond give equal keys, and the second entry
        // replaces the first.
        String key = binder.hashCode() + "#" + System.currentTimeMillis();
        REGISTRY.put(key, new SourceRegistry(key, source));
        return key;
    }

    public static SourceRegistry find(String key) {
        // An empty key gives null without reading the map.
        return StringUtils.isEmpty(key) ? null : REGISTRY.get(key);
    }

    public static void unregister(String key) {
        if (!StringUtils.isEmpty(key)) {
            REGISTRY.remove(key);
        }
    }

    private final String key;
    public final PageDataSource<?,FeedInfo> source;


    private SourceRegistry(String key, PageDataSource<?, FeedInfo> source) {
        this.key = key;
        this.source = source;
    }
}
