package com.kuaishou.athena.init.module;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.AppInitializer;

import java.io.File;

/**
 * Measures the space the app's caches take (videos, images and data), in whole megabytes, off the
 * main thread at start; the settings screen shows it and clearing the cache measures again.
 */
public class CacheSizeCalculateInitModule extends AppInitializer {
  private static volatile long cacheSize;

  public static long getCacheSize() {
    return cacheSize;
  }

  @Override
  public final void onApplicationCreate(KwaiApp app) {
    runTask(CacheSizeCalculateInitModule::calculateCacheSize);
  }

  public static void calculateCacheSize() {
    long bytes = sizeOf(KwaiApp.videoCacheDir) + sizeOf(KwaiApp.awesomeCacheDir)
        + sizeOf(KwaiApp.cacheDir) + sizeOf(KwaiApp.filesDir);
    cacheSize = bytes / (1024 * 1024);
  }

  private static long sizeOf(File file) {
    if (file == null || !file.exists()) {
      return 0;
    }
    if (!file.isDirectory()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        size += sizeOf(child);
      }
    }
    return size;
  }
}
