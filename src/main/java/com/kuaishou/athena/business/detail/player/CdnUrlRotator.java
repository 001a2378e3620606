/*
 * Builds the rotation order of CDN urls for one feed and publishes the chosen url to
 * MediaPlayerHolder. buildUrlList fills urlList and emits its first key on urlSubject.
 * ProxySessionListener later moves urlList forward after a failure and emits the next key, and
 * reads currentCdnUrl to keep per-url counts. The holder creates the subjects, and its prepare and
 * release add and remove the cacheListener on playerWrapper and clear the handler's pending posts.
 */
package com.kuaishou.athena.business.detail.player;

import android.os.Handler;
import android.text.TextUtils;

import com.kuaishou.athena.model.CDNUrl;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.IdentityKey;
import com.velbeno.plugin.cache.MediaPlayerWrapper;
import com.velbeno.plugin.cache.SessionListenerManager;
import com.velbeno.utility.RoundRobinList;
import com.velbeno.utility.utils.NetworkUtils;
import com.velbeno.video.proxy.tools.ProxyProgressListener;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public final class CdnUrlRotator {

    /**
     * The listener currently registered on playerWrapper. MediaPlayerHolder.prepare swaps in a new
     * one each time, so at most one is registered, and release removes it.
     */
    ProxyProgressListener cacheListener;
    final FeedInfo feedInfo;
    PublishSubject<FeedInfo> feedSubject;
    /**
     * Running total of bytes that proxy tasks moved, added to by ProxySessionListener on stop,
     * completion and failure.
     */
    long playedBytes;
    MediaPlayerWrapper player;
    SessionListenerManager playerWrapper;
    /**
     * Url switches after a failure are posted here; MediaPlayerHolder.release drops any that have
     * not run yet.
     */
    Handler handler = new Handler();
    PublishSubject<IdentityKey> urlSubject;
    /**
     * Stays null until buildUrlList runs for a non-local feed of type 1.
     */
    RoundRobinList<IdentityKey> urlList;

    public CdnUrlRotator(MediaPlayerWrapper player, FeedInfo feedInfo, PublishSubject<IdentityKey> urlSubject, PublishSubject<FeedInfo> feedSubject) {
        this.urlSubject = urlSubject;
        this.feedSubject = feedSubject;
        this.feedInfo = feedInfo;
        this.player = player;
        this.playerWrapper = new SessionListenerManager(player);
    }

    /**
     * Returns null until buildUrlList() has built the list, and while the list is empty.
     */
    final String currentCdnUrl() {
        return urlList != null && !urlList.elements.isEmpty() ? urlList.current().name : null;
    }

    final void buildUrlList() {
        // Only non-local feeds of type 1 get a list; for any other feed urlList stays null and
        // nothing is emitted.
        if (feedInfo != null
                && feedInfo.getFeedType() == 1) {
            if (feedInfo.isLocalVideo()) {
                return;
            }

            List<IdentityKey> keys = new ArrayList<>();

            List<CDNUrl> cdnUrls = feedInfo.getVideoCDNURLs();
            for (CDNUrl cdnUrl : cdnUrls) {
                String url = cdnUrl.getUrl();
                String host = NetworkUtils.getHost(url);
                keys.add(new IdentityKey(host, url));
            }

            // The default url goes after every CDN url, so rotation reaches it last; CDN urls A
            // and B plus default D give [A, B, D], and A is emitted first. A default equal to a
            // CDN url appears twice.
            String defaultUrl = feedInfo.getDefaultVideoCDNURL().getUrl();
            if (!TextUtils.isEmpty(defaultUrl)) {
                keys.add(new IdentityKey(NetworkUtils.getHost(defaultUrl), defaultUrl));
            }

            // A call replaces any earlier list with a new one.
            urlList = new RoundRobinList<>();
            if (!keys.isEmpty()) {
                RoundRobinList<IdentityKey> urls = urlList;
                if (keys.isEmpty()) {
                    throw new IllegalArgumentException("elements can not be empty");
                }
                urls.elements.addAll(keys);
            }

            // Emitting the first key makes the holder prepare it. Nothing is emitted when the
            // list is empty.
            IdentityKey first = urlList.elements.isEmpty() ? null : urlList.current();
            if (first != null) {
                urlSubject.onNext(first);
            }
        }
    }

}
