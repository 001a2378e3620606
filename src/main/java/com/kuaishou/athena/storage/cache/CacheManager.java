package com.kuaishou.athena.storage.cache;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.retrofit.GsonProvider;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Keeps responses as JSON files in KwaiApp.cacheDir, one per key, each with the time it expires.
 * An entry past that time is still returned; the caller decides whether to fetch again.
 */
public final class CacheManager {
  private static final CacheManager INSTANCE = new CacheManager();
  /** Below this many free bytes nothing more is written. */
  private static final long MIN_FREE_SPACE = 10L * 1024 * 1024;

  public static CacheManager getInstance() {
    return INSTANCE;
  }

  private File fileOf(String key) {
    return new File(KwaiApp.cacheDir, "cache_" + key);
  }

  /**
   * Null when nothing is stored under the key or it can't be read as the type.
   */
  public synchronized <T> CacheEntry<T> get(String key, Class<T> type) {
    File file = fileOf(key);
    if (!file.exists()) {
      return null;
    }
    try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
      Stored stored = GsonProvider.skipAutoSyncGson.fromJson(reader, Stored.class);
      return stored == null ? null
          : new CacheEntry<>(GsonProvider.skipAutoSyncGson.fromJson(stored.data, type), stored.expireTime);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Throws NoMoreDiskSpaceException when the disk is (nearly) full, and a RuntimeException around
   * any other write failure.
   */
  public synchronized <T> void put(String key, T data, Class<T> type, long expireTime) {
    File dir = KwaiApp.cacheDir;
    dir.mkdirs();
    if (dir.getUsableSpace() < MIN_FREE_SPACE) {
      throw new NoMoreDiskSpaceException(dir.getAbsolutePath());
    }
    Stored stored = new Stored();
    stored.data = GsonProvider.skipAutoSyncGson.toJsonTree(data, type);
    stored.expireTime = expireTime;
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(fileOf(key)), StandardCharsets.UTF_8)) {
      GsonProvider.skipAutoSyncGson.toJson(stored, writer);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public static void clearCacheDir() {
    FileUtils.cleanDirectory(KwaiApp.cacheDir);
  }

  public static void clearFilesDir() {
    FileUtils.cleanDirectory(KwaiApp.filesDir);
  }

  private static final class Stored {
    com.google.gson.JsonElement data;
    long expireTime;
  }

  public static final class CacheEntry<T> {
    public final T data;
    public final long expireTime;

    CacheEntry(T data, long expireTime) {
      this.data = data;
      this.expireTime = expireTime;
    }
  }

  public static final class NoMoreDiskSpaceException extends RuntimeException {
    public NoMoreDiskSpaceException(String dir) {
      super("no more disk space in " + dir);
    }
  }
}
