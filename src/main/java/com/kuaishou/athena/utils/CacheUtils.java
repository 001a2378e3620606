/*
 * Derives cache file names for feed videos and picks a writable cache root from several candidate
 * directories. getCacheKey builds the name from the default video CDN URL. getCacheDir tries the
 * candidates in order, using ensureWritable to create and test each one. Once a root is picked, it
 * schedules background deletion of the cache subfolders in the other candidates.
 */
package com.kuaishou.athena.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.CDNUrl;
import com.kuaishou.athena.model.FeedInfo;
import com.kwai.async.BackgroundTasks;
import com.velbeno.utility.DigestUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.async.SafeRunnable;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class CacheUtils {
  /**
   * Returns an empty string when the feed or its default video URL is null. Every other key ends
   * with the URL's extension, lowercased with a fixed locale so it does not vary with the device
   * language.
   */
  public static String getCacheKey(FeedInfo feedInfo) {
    if (feedInfo != null) {
      CDNUrl cdnUrl = feedInfo.getDefaultVideoCDNURL();
      if (cdnUrl != null) {
        String extension = StringUtils.getExtension(cdnUrl.getUrl()).toLowerCase(Locale.US);
        try {
          Uri uri = Uri.parse(cdnUrl.getUrl());
          // Key order: the clientCacheKey query parameter, else a digest of the URL path, else a
          // digest of the whole URL, and the feed id if parsing throws. The path form ignores the
          // query, so one file fetched with different query strings gets one key.
          String cacheKey = uri.getQueryParameter("clientCacheKey");
          if (!StringUtils.isEmpty(cacheKey)) {
            return cacheKey + extension;
          } else {
            String path = uri.getPath();
            if (!StringUtils.isEmpty(path)) {
              return DigestUtils.digest(path) + extension;
            } else {
              return DigestUtils.digest(cdnUrl.getUrl()) + extension;
            }
          }
        } catch (Exception e) {
          return feedInfo.getFeedId() + extension;
        }
      }
    }
    return "";
  }

  public static File getCacheDir(final Context context) {
    // Candidates in preference order: the app's external cache dir, an app folder on external
    // storage, the internal cache dir, then a private app dir. The external ones are added only
    // when storage is mounted.
    List<File> dirs = new ArrayList<>(6);

    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      File externalStorage = Environment.getExternalStorageDirectory();
      if (externalStorage != null) {
        File extCacheDir = null;

        try {
          extCacheDir = context.getExternalCacheDir();
        } catch (NullPointerException e) {
          com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        // With no external cache dir from the platform, the Android/data/<package>/cache path
        // under external storage is built by hand.
        if (extCacheDir == null) {
          String cacheDir = ("/Android/data/" + context.getPackageName() + "/cache/");
          extCacheDir = new File(externalStorage.getPath() + cacheDir);
        }

        dirs.add(extCacheDir);

        dirs.add(new File(externalStorage, KwaiApp.appDirName));
      }
    }

    File files = context.getCacheDir();
    if (files == null) {
      String filesPath = ("/data/" + context.getPackageName() + "/cache/");
      files = new File(Environment.getDataDirectory().getPath() + filesPath);
    }
    dirs.add(files);

    File files2 = context.getDir("gdata_cache", Context.MODE_PRIVATE);
    dirs.add(files2);

    for (File dir : dirs) {
      // A directory is chosen only when it is writable and both its .cache and .files subfolders
      // exist or can be created. Otherwise the next candidate is tried.
      if (dir == null || !ensureWritable(dir)) {
        continue;
      }
      File cacheDir = new File(dir, ".cache");
      File filesDir = new File(dir, ".files");
      if (!cacheDir.exists() && !cacheDir.mkdir()) {
        Log.e("initdir", "cache parent exist but sub dir create err " + cacheDir.getAbsolutePath());
        continue;
      }
      if (!filesDir.exists() && !filesDir.mkdir()) {
        Log.e("initdir", "cache parent exist but sub dir create err " + filesDir.getAbsolutePath());
        continue;
      }
      Log.d("initdir", "use cache " + dir.getAbsolutePath());
      // Removed before the task is submitted, because the background cleanup reads this same list
      // and must not delete the chosen folders.
      dirs.remove(dir);
      // Clear the cache folders of the candidate directories that were not chosen.
      BackgroundTasks.submit(new SafeRunnable() {
        @Override
        protected void doRun() {
          for (File v : dirs) {
            if (v != null) {
              Log.d("initdir", "delete cache in " + v.getAbsolutePath());
              FileUtils.delete(new File(v, ".cache"));
              FileUtils.delete(new File(v, ".files"));
            }
          }
        }
      });
      return dir;
    }

    // When no candidate qualifies, the private app dir is returned without its subfolders being
    // checked.
    Log.e("initdir", "cache dir init err");
    return files2;
  }

  public static boolean ensureWritable(final File dir) {
    if (dir != null) {
      try {
        boolean result = false;
        if (!dir.mkdirs()) {        // Ensure the directory exists, or with side effect.
          dir.mkdir();
        }
        // Judged after the create attempt, so an existing writable directory passes even though
        // mkdirs returns false for it.
        if (dir.exists() && dir.canWrite()) {
          result = true;
        }
        return result;
      } catch (Exception e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        return dir.exists() && dir.canWrite();
      }
    }
    return false;
  }

}
