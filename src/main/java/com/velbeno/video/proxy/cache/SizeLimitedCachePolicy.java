/*
 * trim adds up the sizes of the entries directly in cacheDir, then deletes the oldest by
 * lastModified until the total is at most maxBytes.
 */
package com.velbeno.video.proxy.cache;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps the cache directory within maxBytes by deleting the least recently written files first.
 */
public class SizeLimitedCachePolicy implements CachePolicy {
    private final long maxBytes;

    public SizeLimitedCachePolicy(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public void trim(File cacheDir) {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        // With max 100 and files of 60, 50 and 30 bytes, oldest first: the total is 140, deleting
        // the 60 leaves 80, and the loop stops.
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            long length = files[i].length();
            // A failed delete does not lower the total, so the loop moves on to the next file.
            if (files[i].delete()) {
                total -= length;
            }
        }
    }
}
