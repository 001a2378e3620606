package com.velbeno.video.proxy;

import com.velbeno.video.proxy.core.DownloadTask;
import com.velbeno.video.proxy.core.LocalProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One clip served by the proxy, under its cache key: the local server the player connects to,
 * the download that fills the cache, and how many players are connected.
 */
public final class ProxySession {
    public final String key;
    public String sourceUrl;
    public LocalProxy proxy;
    public DownloadTask task;
    public final AtomicInteger clientCount = new AtomicInteger();
    public final List<ProxyCallback> callbacks = new CopyOnWriteArrayList<>();

    ProxySession(String key) {
        this.key = key;
    }
}
