/*
 * Keeps a static concurrent map from tag string to TagTracer, filled lazily. Each level query only
 * makes sure an entry exists for its tag, so callers such as SchemaOpenHelper and SqlUtils
 * register their tag as a side effect.
 */
package com.kwai.chat.tracer;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one tracer per tag; the level checks currently always return false.
 */
public final class TracerRegistry {
    private static ConcurrentHashMap<String, Tracer> tracers = new ConcurrentHashMap<String, Tracer>();

    private static Tracer getTracer(String tag) {
        // The first query for a tag creates its entry, and later queries reuse the cached
        // instance.
        if (!tracers.containsKey(tag)) {
            Tracer tracer = new TagTracer(tag);
            tracers.put(tag, tracer);
        }
        return tracers.get(tag);
    }

    public static boolean isInfoEnabled(String tag) {
        getTracer(tag);
        return false;
    }

    public static boolean isWarnEnabled(String tag) {
        getTracer(tag);
        return false;
    }

    public static boolean isErrorEnabled(String tag) {
        getTracer(tag);
        return false;
    }
}
