/*
 * Fans out the player's cache session events to any number of listeners while recording event
 * values into one PlayStatistics object. Each callback first copies its arguments into the
 * statistics, then queues one task per registered listener through LocaleUtils.post. The listener
 * list is copy-on-write, so SessionListenerManager and MediaPlayerWrapper.release can add, remove
 * or clear entries while a dispatch loop iterates, and each loop sees the list as it stood when it
 * began. Stop reasons are tracked so the statistics hold the first stop reason until the session
 * closes, and the last one after that.
 */
package com.velbeno.plugin.cache;

import com.kwai.cache.CacheSessionListener;
import com.velbeno.utility.LocaleUtils;
import com.velbeno.utility.StringUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MultiCacheSessionListener implements CacheSessionListener {

          /**
           * Package-private so SessionListenerManager adds and removes entries directly;
           * MediaPlayerWrapper.release clears it.
           */
          List<CacheSessionListener> listeners = new CopyOnWriteArrayList<>();

          /**
           * One object for the life of this listener; each session's values overwrite those of the
           * previous session.
           */
          private PlayStatistics stats = new PlayStatistics();

          /**
           * Never set back to true in this class, so onDownloadStopped writes only the first stop
           * across this object's lifetime.
           */
          private boolean firstStopPending = true;

          /**
           * Latest stop reason seen; onSessionClosed copies it into the statistics.
           */
          private int lastStopReason = 0;

          @Override
          public final void onSessionStart(final String url, final long position, final long contentLength, final long totalBytes) {
                    new StringBuilder("CacheSessionListener.onSessionStart: start pos = ").append(position).
                        append(", total bytes = ").append(totalBytes);
                    stats.sessionStartPosition = position;
                    stats.totalBytes = totalBytes;
                    // The arguments are final and captured per task, so each queued task forwards
                    // the values of this call, not of later ones.
                    for (final CacheSessionListener listener : listeners) {
                              LocaleUtils.post(new Runnable() {
                                  @Override
                                  public final void run() {
                                                             listener.onSessionStart(url, position, contentLength, totalBytes);
                                                 }
                              });
                    }
          }

          @Override
          public final void onDownloadStarted(final long position, final String url, final String host, final String ip, final int port, final long connectDuration) {
                    // Download start details overwrite those of any earlier download in the same
                    // session.
                    stats.downloadStartPosition = position;
                    stats.url = StringUtils.emptyIfNull(url);
                    stats.host = StringUtils.emptyIfNull(host);
                    stats.ip = StringUtils.emptyIfNull(ip);
                    stats.connectDuration = connectDuration;
                    new StringBuilder("CacheSessionListener.onDownloadStarted: pos = ").append(position)
                    .append(", url = ").append(url)
                    .append(", host = ").append(host)
                    .append(", ip = ").append(ip)
                    .append(", conn time = ").append(connectDuration);
                    for (final CacheSessionListener listener : listeners) {
                              LocaleUtils.post(new Runnable() {
                                  @Override
                                  public final void run() {
                                                             listener.onDownloadStarted(position, url, host, ip, port, connectDuration);
                                                 }
                              });
                    }
          }

          @Override
          public final void onDownloadProgress(final long downloadedBytes, final long totalBytes) {
                    new StringBuilder("CacheSessionListener.onDownloadProgress: downloaded = ").append(downloadedBytes)
                    .append(", total bytes = ").append(totalBytes);
                    for (final CacheSessionListener listener : listeners) {
                              LocaleUtils.post(new Runnable() {
                                  @Override
                                  public final void run() {
                                                             listener.onDownloadProgress(downloadedBytes, totalBytes);
                                                 }
                              });
                    }
          }

          @Override
          public final void onDownloadPaused() {
                    for (final CacheSessionListener listener : listeners) {
                              LocaleUtils.post(new Runnable() {
                                  @Override
                                  public final void run() {
                                                             listener.onDownloadPaused();
                                                 }
                              });
                    }
          }

          @Override
          public final void onDownloadResumed() {
                    for (final CacheSessionListener listener : listeners) {
                              LocaleUtils.post(new Runnable() {
                                  @Override
                                  public final void run() {
                                                             listener.onDownloadResumed();
                                                 }
                              });
                    }
          }

          @Override
          public final void onDownloadStopped(final int reason, final long downloadedBytes, final long totalBytes) {

                    // Example: stops with reasons 2 then 1, then a close: downloadStopCode becomes
                    // 2 at the first stop, stays 2 at the second while lastStopReason becomes 1,
                    // and the close sets it to 1.
                    if (firstStopPending) {
                              stats.downloadStopCode = reason;
                              firstStopPending = false;
                    }

                    lastStopReason = reason;
                    new StringBuilder("CacheSessionListener.onDownloadStopped: reason = ").append(reason)
                    .append(", downloaded = ").append(downloadedBytes);
                    for (final CacheSessionListener listener : listeners) {
                              LocaleUtils.post(new Runnable() {
                                  @Override
                                  public final void run() {
                                                             listener.onDownloadStopped(reason, downloadedBytes, totalBytes);
                                                 }
                              });
                    }
          }

          @Override
          public final void onSessionClosed(final int errorCode, final long networkDuration, final long totalDuration, final long totalBytes, final String cacheStatisticsInfo, final boolean hasOpened) {
                    new StringBuilder("CacheSessionListener.onSessionClosed: code = ").append(errorCode)
                    .append(", network duration = ").append(networkDuration)
                    .append(", total duration = ").append(totalDuration)
                    .append(", downloaded = ").append(totalBytes)
                    .append(", stats = ").append(cacheStatisticsInfo)
                    .append(", hasOpened = ").append(hasOpened);

                    // Closing values are written in one place, after any progress and stop events
                    // of the session.
                    stats.sessionErrorCode = errorCode;
                    stats.networkDuration = networkDuration;
                    stats.totalDuration = totalDuration;
                    stats.downloadedBytes = totalBytes;
                    stats.hasOpened = hasOpened;
                    stats.cacheStatisticsInfo = StringUtils.emptyIfNull(cacheStatisticsInfo);

                    // Overwrites the first-stop code from onDownloadStopped with the most recent
                    // reason.
                    stats.downloadStopCode = lastStopReason;

                    PlayStatistics.reset();
                    // Listeners are notified only after the statistics have been filled.
                    for (final CacheSessionListener listener : listeners) {
                              LocaleUtils.post(new Runnable() {
                                  @Override
                                  public final void run() {
                                                             listener.onSessionClosed(errorCode, networkDuration, totalDuration, totalBytes, cacheStatisticsInfo, hasOpened);
                                                 }
                              });
                    }
          }
}
