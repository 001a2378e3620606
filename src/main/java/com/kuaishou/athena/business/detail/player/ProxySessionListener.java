/*
 * Reacts to proxy task events for the url a CdnUrlRotator is playing. A failure with a non-null
 * error counts a network failure against the current url and may post a move to the next key. That
 * key reaches MediaPlayerHolder through urlSubject, which releases the player and prepares it
 * again.
 */
package com.kuaishou.athena.business.detail.player;

import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.IdentityKey;
import com.kuaishou.athena.utils.CdnUrlHelper;
import com.velbeno.utility.RoundRobinList;
import com.velbeno.utility.async.SafeRunnable;
import com.velbeno.utility.utils.NetworkUtils;
import com.velbeno.video.proxy.ProxyTaskInfo;
import com.velbeno.video.proxy.tools.ProxyProgressListener;

/**
 * Counts the bytes loaded through the proxy and moves on to the next CDN url after a failure.
 */
final class ProxySessionListener extends ProxyProgressListener {

    private final CdnUrlRotator rotator;

    ProxySessionListener(CdnUrlRotator rotator) {
        this.rotator = rotator;
    }

    @Override
    public final void onStopped(ProxyTaskInfo info) {
        // Each task adds currentPosition minus startPosition; a task from 1000 to 4000 adds 3000.
        rotator.playedBytes = rotator.playedBytes + (info.currentPosition - info.startPosition);
        rotator.currentCdnUrl();
    }

    @Override
    public final void onCompleted(ProxyTaskInfo info) {
        rotator.playedBytes = rotator.playedBytes + (info.currentPosition - info.startPosition);
        // A completed load counts toward the current url's name and republishes the feed info on
        // feedSubject.
        CdnUrlHelper.incrementCount(rotator.currentCdnUrl());
        rotator.feedSubject.onNext(rotator.feedInfo);
    }

    @Override
    public final void onFailed(Throwable error, ProxyTaskInfo info) {
        rotator.playedBytes = rotator.playedBytes + (info.currentPosition - info.startPosition);
        if (error != null) {
            String message = error.getMessage();
            if (message != null) {
                message.contains("ENOSPC");
            }
            String url = rotator.currentCdnUrl();
            CdnUrlHelper.incrementNetworkCount(url);
            // Rotation is skipped when there is no current url, as with an unbuilt or empty list,
            // or when the device is offline.
            if (!TextUtils.isEmpty(url) && NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
                // Posting runs the switch on the rotator's handler, where
                // MediaPlayerHolder.release can cancel it first.
                rotator.handler.post(new SafeRunnable() {
                    @Override
                    public final void doRun() {
                        if (rotator.urlList != null) {
                            String previousUrl = rotator.urlList.current().id;
                            // stay on the last url instead of wrapping around
                            if (rotator.urlList.index != rotator.urlList.elements.size() - 1) {
                                RoundRobinList<IdentityKey> urls = rotator.urlList;
                                // With three keys, index 0 moves to 1 and 1 moves to 2; at 2 the
                                // guard above leaves it, so the modulo never wraps here.
                                urls.index = (urls.index + 1) % urls.elements.size();
                            }
                            IdentityKey next = rotator.urlList.current();
                            // When the index did not move or the next key has the same id, nothing
                            // is emitted and the player is not prepared again.
                            if (!TextUtils.equals(previousUrl, next.id)) {
                                rotator.urlSubject.onNext(next);
                            }
                        }
                    }
                });
            }
        }
    }
}
