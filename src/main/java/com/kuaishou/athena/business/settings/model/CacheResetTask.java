/*
 * Posted after a cache clear; turns off the row's loading flag and sets its info text to 0MB.
 */
package com.kuaishou.athena.business.settings.model;

final class CacheResetTask implements Runnable {
  private final CacheEntry entry;

  CacheResetTask(CacheEntry entry) {
    this.entry = entry;
  }

  @Override
  public final void run() {
    CacheEntry entry = this.entry;
    entry.setLoading(false);
    entry.infoSubject.emit("0MB");
  }
}
