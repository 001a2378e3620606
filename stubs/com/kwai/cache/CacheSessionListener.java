/*
 * Stand-in for the Kwai player's cache session callbacks (com.kwai.cache, native, not served):
 * the events the stand-in player (tv.danmaku.ijk.media.player.IjkMediaPlayer) reports while it
 * reads a clip. A stop reason of 1 means the whole clip was read, 3 that reading failed.
 */
package com.kwai.cache;

public interface CacheSessionListener {
    void onSessionStart(String url, long position, long contentLength, long totalBytes);

    void onDownloadStarted(long position, String url, String host, String ip, int port, long connectDuration);

    void onDownloadProgress(long downloadedBytes, long totalBytes);

    void onDownloadPaused();

    void onDownloadResumed();

    void onDownloadStopped(int reason, long downloadedBytes, long totalBytes);

    void onSessionClosed(int errorCode, long networkDuration, long totalDuration, long totalBytes,
            String cacheStatisticsInfo, boolean hasOpened);
}
