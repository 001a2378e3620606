package com.kuaishou.athena.init.module;

import android.content.Context;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.utils.CacheUtils;

import java.io.File;

/**
 * Points the app's directories at the first writable data directory (CacheUtils.getCacheDir), at
 * start and again whenever the SD card state changes.
 */
public class AppDirInitModule extends AppInitializer {

  @Override
  public final void onAttachBaseContext(Context context) {
    initDirs(context);
  }

  public static void initDirs(Context context) {
    File dir = CacheUtils.getCacheDir(context);
    KwaiApp.rootDir = dir;
    KwaiApp.sdcardDir = dir;
    KwaiApp.cacheDir = new File(dir, ".cache");
    KwaiApp.filesDir = new File(dir, ".files");
    KwaiApp.videoCacheDir = new File(dir, ".video_cache");
    KwaiApp.awesomeCacheDir = new File(dir, ".awesome_cache");
    KwaiApp.downloadDir = new File(dir, ".download");
  }
}
