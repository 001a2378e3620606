package com.velbeno.video.proxy.tools;

import com.velbeno.video.proxy.CacheInfo;
import com.velbeno.video.proxy.ProxyTaskInfo;

/**
 * Progress of loading one clip. Each callback does nothing unless overridden.
 */
public abstract class ProxyProgressListener {
    public void onProgress(long totalCached, long totalData, CacheInfo fileCacheInfo) {
    }

    public void onStopped(ProxyTaskInfo info) {
    }

    public void onCompleted(ProxyTaskInfo info) {
    }

    public void onCancelled(ProxyTaskInfo info) {
    }

    public void onFailed(Throwable error, ProxyTaskInfo info) {
    }
}
