package com.kuaishou.athena.business.im.model;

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
}
