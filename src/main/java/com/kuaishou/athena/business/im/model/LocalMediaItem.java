package com.kuaishou.athena.business.im.model;

import android.text.TextUtils;

/**
 * Holder for one local media entry; fields are public and set once by the constructor.
 */
public final class LocalMediaItem {
  public long dateTaken;
  public long id;
  public int mediaType;
  public String path;
  public long size;

  public LocalMediaItem(long id, String path, long dateTaken, long size, int mediaType) {
    this.id = id;
    this.path = path;
    this.dateTaken = dateTaken;
    this.size = size;
    this.mediaType = mediaType;
  }

  /**
   * Each album load makes new items, so a selection kept across a reload matches them by id and
   * path.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof LocalMediaItem && ((LocalMediaItem) o).id == id
        && TextUtils.equals(((LocalMediaItem) o).path, path);
  }

  @Override
  public int hashCode() {
    return (int) id;
  }
}
