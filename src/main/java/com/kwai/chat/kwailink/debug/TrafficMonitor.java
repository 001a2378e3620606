/*
 * Counts, per string key, how many traffic records were added and their summed size, but only
 * while the enabled flag is set. Entries are kept in a concurrent map with an initial capacity of
 * 256, and each key's entry is created the first time that key appears.
 */
package com.kwai.chat.kwailink.debug;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class TrafficMonitor {

    static class TrafficMonitorItem implements Serializable {

        private static final long serialVersionUID = -1887022887439235063L;

        public int count;

        public int totalSize;
    }

    private static TrafficMonitor instance = new TrafficMonitor();

    private final ConcurrentHashMap<String, TrafficMonitorItem> items = new ConcurrentHashMap<String, TrafficMonitorItem>(256);

    private volatile boolean enabled = false;


    private TrafficMonitor() {
    }

    public static TrafficMonitor getInstance() {
        return instance;
    }

    public final void addTraffic(String key, int size) {
        // Null or empty keys are ignored, and so is every call made while enabled is false.
        // Example: two calls for key "a" with sizes 100 and 50 leave count 2 and totalSize 150.
        if (enabled && !TextUtils.isEmpty(key)) {
            TrafficMonitorItem item = items.get(key);
            if (item != null) {
                item.count += 1;
                item.totalSize += size;
            } else {
                item = new TrafficMonitorItem();
                items.put(key, item);

                item.count += 1;
                item.totalSize += size;
            }
        }
    }
}
