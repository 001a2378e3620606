package com.velbeno.video.proxy.cache;

import java.io.File;

/**
 * Decides which cached clips to drop; applied each time a clip has been cached in full.
 */
public interface CachePolicy {
    void trim(File cacheDir);
}
