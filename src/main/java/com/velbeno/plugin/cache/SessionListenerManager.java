/*
 * Connects ProxyProgressListener callbacks to the cache session events of one MediaPlayerWrapper.
 * addSession wraps a callback in a ProxySessionListener, adds it to the wrapper's
 * MultiCacheSessionListener and remembers the pair, so adding the same callback twice registers
 * one listener and removeSession can find the exact wrapper to take out. Each ProxySessionListener
 * turns session start, progress, stop and close events into DownloadStats values and progress,
 * completion, cancel or failure calls on its callback.
 */
package com.velbeno.plugin.cache;

import android.os.SystemClock;

import com.kwai.cache.CacheSessionListener;
import com.velbeno.video.proxy.DownloadStats;
import com.velbeno.video.proxy.tools.ProxyProgressListener;
import com.velbeno.video.proxy.model.RequestInfo;

import java.util.HashMap;
import java.util.Map;

public final class SessionListenerManager {

    /**
     * Holds one wrapper listener per callback.
     */
    private Map<ProxyProgressListener, CacheSessionListener> listenerMap = new HashMap<>();

    private MediaPlayerWrapper player;

    public SessionListenerManager(MediaPlayerWrapper player) {
        this.player = player;
    }

    /**
     * With a null player the call does nothing and nothing is remembered.
     */
    public final void addSession(ProxyProgressListener callback) {
        CacheSessionListener sessionListener = listenerMap.get(callback);
        if (sessionListener == null) {
            if (player != null) {
                sessionListener = new ProxySessionListener(callback);
                MultiCacheSessionListener multiListener = player.sessionListener;
                multiListener.listeners.add(sessionListener);
                listenerMap.put(callback, sessionListener);
            }
        }
    }

    /**
     * Does nothing for a callback that was never added or when the player is null.
     */
    public final void removeSession(ProxyProgressListener callback) {
        CacheSessionListener proxyListener = listenerMap.get(callback);
        if (proxyListener != null) {
            if (player != null) {
                MultiCacheSessionListener multiListener = player.sessionListener;
                multiListener.listeners.remove(proxyListener);
                listenerMap.remove(callback);
            }
        }
    }

    final class ProxySessionListener implements CacheSessionListener {

        private ProxyProgressListener callback;

        private long sessionStartPosition;

        /**
         * Last stop reason; it starts at 0, and a close while it holds 0 or any value other than
         * 1, 2 or 3 reaches no callback.
         */
        private int stopCode = 0;

        private final DownloadStats stats = new DownloadStats();

        @Override
        public final void onDownloadPaused() {

        }

        @Override
        public final void onDownloadResumed() {

        }

        ProxySessionListener(ProxyProgressListener callback) {
            this.callback = callback;
        }

        @Override
        public final void onSessionStart(final String url, final long position, final long totalBytes, final long contentLength) {
            // Example: position 0, totalBytes 300, contentLength 1000 gives contentLength 1000 and
            // 700 bytes to download; position 500 with the same values gives contentLength 1300
            // and 1000 to download.
            sessionStartPosition = position;
            stats.cachedBytes = totalBytes;
            if (position == 0) {
                stats.contentLength = contentLength;
                stats.bytesToDownload = contentLength - totalBytes;
            } else {
                stats.contentLength = contentLength + totalBytes;
                stats.bytesToDownload = contentLength;
            }
            // Start time from the monotonic elapsed-realtime clock, so endTime minus startTime is
            // the session length in milliseconds.
            stats.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public final void onDownloadStarted(final long position,
            final String url, final String host, final String ip, final int httpCode,
            final long connectDuration) {
            // Only url and host are kept from the connection details.
            stats.requestInfo = new RequestInfo(null, url, host, null, null);
        }

        @Override
        public final void onDownloadProgress(final long kBytes, final long totalBytes) {
            // Every progress event passes the same stats object, so the callback sees the values
            // filled in so far.
            if (callback != null) {
                callback.onProgress(kBytes, totalBytes, stats);
            }
        }

        @Override
        public final void onDownloadStopped(final int reason, final long kBytes,
            final long totalBytes) {
            stopCode = reason;
        }

        @Override
        public final void onSessionClosed(final int statusCode,
            final long bytesTransferred, final long durationMs, final long averageKBps,
            final String stats, final boolean fromCache) {
            if (callback != null) {
                // Final values are written just before the outcome callback, and only when a
                // callback exists.
                this.stats.downloadedBytes = averageKBps;
                this.stats.endTime = SystemClock.elapsedRealtime();
                // Reason 1 completes, 2 cancels and 3 fails the callback with a generic exception,
                // each passing the same stats object.
                switch (stopCode) {
                case 1:
                    callback.onCompleted(this.stats);
                    break;
                case 2:
                    callback.onCancelled(this.stats);
                    break;
                case 3:
                    Exception e = new Exception("Add some reason later");
                    callback.onFailed(e, this.stats);
                    break;
                default:
                    break;
                }
            }
        }
    }

}
