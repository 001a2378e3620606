package com.velbeno.video.proxy;

import com.velbeno.video.proxy.model.RequestInfo;

/**
 * Figures of one clip load: sizes in bytes, times from SystemClock.elapsedRealtime().
 */
public class DownloadStats extends ProxyTaskInfo implements CacheInfo {
    public long cachedBytes;
    public long contentLength;
    public long bytesToDownload;
    public long downloadedBytes;
    public long startTime;
    public long endTime;
    public RequestInfo requestInfo;
}
