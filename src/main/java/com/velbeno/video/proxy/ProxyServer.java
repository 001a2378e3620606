package com.velbeno.video.proxy;

import android.net.Uri;

import com.velbeno.video.proxy.core.DownloadTask;
import com.velbeno.video.proxy.core.LocalProxy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The clip cache proxy. getProxyUrl gives the player an url on localhost for a clip; the session
 * behind it serves the clip from the cache file in config.cacheDir, or, while that is not
 * complete, from its source url, writing the cache as it goes. Sessions are kept by cache key.
 */
public final class ProxyServer {
    public final ProxyConfig config;
    public final Object lock = new Object();
    public final Map<String, ProxySession> sessions = new HashMap<>();

    public ProxyServer(ProxyConfig config) {
        this.config = config;
    }

    /** The session for key, made on first use. */
    public ProxySession getSession(String key) {
        synchronized (lock) {
            ProxySession session = sessions.get(key);
            if (session == null) {
                session = new ProxySession(key);
                sessions.put(key, session);
            }
            return session;
        }
    }

    /**
     * An url of the form http://127.0.0.1:port/clip/key that plays sourceUrl through the cache.
     * With the cache turned off, or when no local port can be opened, it is sourceUrl itself.
     */
    public String getProxyUrl(String sourceUrl, String key) {
        if (config.cacheEnabledSupplier != null && !Boolean.TRUE.equals(config.cacheEnabledSupplier.get())) {
            return sourceUrl;
        }
        synchronized (lock) {
            ProxySession session = getSession(key);
            session.sourceUrl = sourceUrl;
            try {
                if (session.proxy == null) {
                    session.proxy = new LocalProxy(this, session);
                }
            } catch (IOException e) {
                return sourceUrl;
            }
            return "http://127.0.0.1:" + session.proxy.serverSocket.getLocalPort() + "/clip/" + Uri.encode(key);
        }
    }

    /** The download of the session's clip, started if none is running. */
    public DownloadTask download(ProxySession session) {
        synchronized (lock) {
            if (session.task == null || session.task.failed()) {
                session.task = new DownloadTask(this, session.key, session.sourceUrl);
                config.executeExecutor.execute(session.task);
            }
            return session.task;
        }
    }

    /** The complete cache file of the clip under key (it may not exist yet). */
    public File cacheFile(String key) {
        return new File(config.cacheDir, config.fileNameGenerator.generate(key));
    }
}
