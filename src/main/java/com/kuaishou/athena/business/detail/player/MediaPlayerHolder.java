/*
 * Owns one MediaPlayerWrapper for a feed and decides when and from which url it is prepared. The
 * constructor plays a local file directly, or subscribes to urlSubject and lets its CdnUrlRotator
 * emit the first CDN key, which UrlUpdateConsumer turns into a proxy url before prepare runs.
 * prepare only marks a pending request (state 1) until refreshLength sets started. After that it
 * installs the listener adapters, configures the player and registers a new ProxySessionListener.
 * release undoes this in order: pending url switches, session listener, subjects, proxy session,
 * then the player.
 */
package com.kuaishou.athena.business.detail.player;

import android.net.Uri;
import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.IdentityKey;
import com.kuaishou.athena.utils.CacheUtils;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kwai.cache.AwesomeCache;
import com.velbeno.plugin.cache.MediaPlayerWrapper;
import com.velbeno.utility.Preconditions;
import com.velbeno.utility.Log;
import com.velbeno.utility.io.IOUtils;
import com.velbeno.utility.utils.NetworkUtils;
import com.velbeno.video.proxy.ProxyCallback;
import com.velbeno.video.proxy.ProxyServer;
import com.velbeno.video.proxy.ProxySession;
import com.velbeno.video.proxy.core.DownloadTask;
import com.velbeno.video.proxy.core.LocalProxy;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerHolder {

    static final String TAG = MediaPlayerHolder.class.getSimpleName();
    /**
     * take removes the holder stored under a tag and returns it, so each stored holder can be
     * taken once; an unknown tag gives null.
     */
    static Map<String, MediaPlayerHolder> playerCache = new HashMap<>();

    public MediaPlayerWrapper player = new MediaPlayerWrapper();
    public PublishSubject<IdentityKey> urlSubject = PublishSubject.create();
    public PublishSubject<FeedInfo> feedInfoSubject = PublishSubject.create();
    public String cacheKey;
    public CdnUrlRotator cdnRotator;

    String header, defaultUrl;
    public String currentUrl;
    /**
     * 0 before any prepare and after release; 1 while a prepare is pending or after it failed; 2
     * once a prepare attempt has gone past the started check.
     */
    int state = 0;

    public List<IMediaPlayer.OnInfoListener> infoListeners;

    final FeedInfo feedInfo;

    public IMediaPlayer.OnPreparedListener preparedListener;
    public String playUrl;
    public long cachedLength;
    public boolean fullyCached;
    /**
     * Set only by refreshLength; until then prepare records a request and returns.
     */
    boolean started;

    private ProxyCallback proxyCallback;

    private Disposable disposable;

    public synchronized static MediaPlayerHolder take(String tag) {
        return playerCache.remove(tag);
    }

    public MediaPlayerHolder(FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
        started = false;

        // The same key names the proxy cache file in refreshLength and is passed to
        // prepareDataSource.
        cacheKey = CacheUtils.getCacheKey(feedInfo);
        cdnRotator = new CdnUrlRotator(player, feedInfo, urlSubject, feedInfoSubject);

        defaultUrl = feedInfo.getDefaultVideoCDNURL().getUrl();
        currentUrl = defaultUrl;
        // A local video that exists as a file plays from its absolute path, is treated as fully
        // cached, and gets a pending prepare (state 1).
        if (feedInfo.isLocalVideo()) {
            File file = new File(Uri.parse(currentUrl).getPath());
            if (file.isFile()) {
                playUrl = file.getAbsolutePath();
                fullyCached = true;
                prepare();
            }
        }

        // This subscription has to exist before buildUrlList runs: a PublishSubject delivers the
        // first key only to subscribers already attached.
        disposable = DisposableUtils.disposeAndApply(disposable, new PlayerUrlFunction(this));

        // With no local file, playUrl becomes empty until a url key arrives, and fullyCached comes
        // from the cache for cacheKey.
        if (TextUtils.isEmpty(playUrl)) {
            playUrl = "";
            fullyCached = AwesomeCache.isFullyCached(cacheKey);
        }

        cdnRotator.buildUrlList();
    }

    /**
     * key.id is the url to play; the player gets it through the cache proxy. The header is the
     * HTTP DNS host, or null when the key carries none.
     */
    final void onUrlUpdated(IdentityKey key) {
        // A key with no httpDns leaves header null, so the data source is prepared without a host
        // header.
        String httpDns = key.httpDns == null ? null : key.httpDns.host;

        currentUrl = key.id;
        header = httpDns;
        playUrl = KwaiApp.getProxyServer().getProxyUrl(key.id, cacheKey);
        prepare();
    }

    public final void refreshLength() {
        // A player that is already preparing or prepared is left alone, and started is not set.
        if (player.isPreparing() || player.isPrepared()) {
            return;
        }

        started = true;
        // Only a pending or failed prepare (state 1) continues; with state 0 no url has arrived
        // yet, and its later prepare runs at once because started is now true.
        if (state != 1) {
            return;
        }

        File file;
        // A local file is measured directly; otherwise the proxy's cache file for cacheKey, or its
        // ".download" file while it is still being written.
        if (fullyCached && new File(playUrl).isFile()) {
            file = new File(playUrl);
        } else {
            ProxyServer server = KwaiApp.getProxyServer();
            file = new File(server.config.cacheDir,
                    server.config.fileNameGenerator.generate(cacheKey));
            if (!file.exists()) {
                file = new File(file.getParentFile(), file.getName() + ".download");
            }
        }

        // cachedLength is 0 when neither file exists.
        cachedLength = file.length();
        prepare();
    }

    private void prepare() {
        // The request is recorded first, so refreshLength can run it once started is true.
        state = 1;
        if (!started) {
            return;
        }

        Log.d(TAG, "prepare call at:" + System.currentTimeMillis());

        state = 2;
        try {
            // This throw lands in the catch below, which resets state to 1 so a later
            // refreshLength can retry.
            if (player.isPrepared() || player.isPreparing()) {
                throw new IllegalStateException("Player just can be called on idle state");
            }

            // Set on the wrapper and also on the inner player if one exists, so the dispatcher
            // applies either way.
            InfoListenerDispatcher infoListener = new InfoListenerDispatcher(this);
            player.infoListener = infoListener;
            if (player.mediaPlayer != null) {
                player.mediaPlayer.setOnInfoListener(infoListener);
            }

            player.prepareDataSource(playUrl, header, cacheKey,
                    new PreparedListenerAdapter(this),
                    new ErrorListenerAdapter(this), false);

            Log.d(TAG, "Setting hevc_codec_name" + "libqy265dec");
            // The decoder name goes to the wrapper and to the inner player if present; a JSON
            // error only logs and prepare carries on.
            JSONObject config = new JSONObject();
            try {
                config.put("hevc_codec_name", "libqy265dec");
                String configJson = config.toString();
                player.configJson = configJson;
                if (player.mediaPlayer != null) {
                    player.mediaPlayer.setConfigJson(configJson);
                }
            } catch (JSONException e) {
                Log.w(TAG, "Ignore JSON exception", e);
            }

            // Removing the old listener first keeps just one ProxySessionListener per rotator, so
            // bytes and failures are not counted twice.
            if (cdnRotator.cacheListener != null) {
                cdnRotator.playerWrapper.removeSession(cdnRotator.cacheListener);
            }
            cdnRotator.playerWrapper.addSession(
                    cdnRotator.cacheListener = new ProxySessionListener(cdnRotator));
        } catch (Throwable e) {
            state = 1;
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public final void release() {
        // Clearing the handler first stops a queued url switch from re-preparing a player that is
        // being released.
        cdnRotator.handler.removeCallbacksAndMessages(null);
        if (cdnRotator.cacheListener != null) {
            cdnRotator.playerWrapper.removeSession(cdnRotator.cacheListener);
        }

        // Completing the subjects ends the url subscription, so no key can reach onUrlUpdated
        // after release.
        urlSubject.onComplete();
        feedInfoSubject.onComplete();

        shutdownProxy();
        player.release(null);
        started = false;
        state = 0;

        if (proxyCallback != null) {
            ProxyServer server = KwaiApp.getProxyServer();
            ProxyCallback callback = proxyCallback;
            Preconditions.checkNotNull(callback);
            synchronized (server.lock) {
                for (ProxySession session : server.sessions.values()) {
                    session.callbacks.remove(callback);
                }
            }
        }
    }

    final void shutdownProxy() {
        // An empty playUrl (no url key has arrived yet) has no proxy session.
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        ProxyServer server = KwaiApp.getProxyServer();
        String url = playUrl;
        Preconditions.checkNotNull(new Object[]{url});
        synchronized (server.lock) {
            try {
                // The cache key is the part after the second '/' of "http://host/segment/key".
                String path;
                if (url.startsWith("http://")) {
                    path = url.substring(7);
                } else {
                    path = url;
                }
                int hostEnd = path.indexOf('/');
                if (hostEnd == -1) {
                    throw new IllegalArgumentException("ProxyUrl=" + url);
                }
                hostEnd++;
                String rest = path.substring(hostEnd);
                int keyStart = rest.indexOf('/');
                if (keyStart == -1) {
                    throw new IllegalArgumentException("ProxyUrl=" + url);
                }
                String key = NetworkUtils.decode(rest.substring(keyStart + 1));
                ProxySession session = server.getSession(key);
                // Stops the local proxy under its own locks: marks it stopped, interrupts and
                // drops its wait thread, clears running, then closes its server socket.
                if (session.proxy != null) {
                    LocalProxy proxy = session.proxy;
                    synchronized (proxy.stopLock) {
                        new StringBuilder("Shutdown proxy for ").append(proxy.sourceUrl);
                        proxy.stopped = true;
                        if (proxy.waitThread != null) {
                            proxy.waitThread.interrupt();
                        }
                        proxy.waitThread = null;
                    }
                    synchronized (proxy.stateLock) {
                        proxy.running = false;
                    }
                    IOUtils.closeQuietly(proxy.serverSocket);
                    session.proxy = null;
                }
                if (session.task != null) {
                    DownloadTask task = session.task;
                    synchronized (task.lock) {
                        task.cancelled = true;
                    }
                    session.task = null;
                }
                // The session's client count is reset before it is removed from the server.
                session.clientCount.set(0);
                server.sessions.remove(key);
            } catch (Throwable e) {
                // a url that is not a proxy url has nothing to shut down
            }
        }
    }
}
