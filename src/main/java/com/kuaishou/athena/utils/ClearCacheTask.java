/*
 * Runnable that empties the video cache directory and the other app caches, then recomputes the
 * cache size. The work runs under a lock on byte.class, so two runs of this task never overlap.
 */
package com.kuaishou.athena.utils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.module.CacheSizeCalculateInitModule;
import com.kuaishou.athena.storage.cache.CacheManager;
import com.kwai.cache.AwesomeCache;
import com.velbeno.retrofit.multipart.MultipartCallback;
import com.velbeno.utility.io.FileUtils;

public final class ClearCacheTask implements Runnable {

  private final MultipartCallback mLock = null;

  public ClearCacheTask(final MultipartCallback lock) {
  }

  @Override
  public final void run() {
    synchronized (byte.class) {
      FileUtils.cleanDirectory(KwaiApp.videoCacheDir);
      AwesomeCache.clearCacheDir();

      CacheManager.clearCacheDir();
      CacheManager.clearFilesDir();

      // Runs last, after every deletion, so the size it computes reflects the emptied folders.
      CacheSizeCalculateInitModule.calculateCacheSize();
    }
  }

}
