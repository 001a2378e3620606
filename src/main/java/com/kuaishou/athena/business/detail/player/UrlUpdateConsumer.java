/*
 * Turns each url key from urlSubject into a new player source, releasing the current one first
 * when the player already has a data source.
 */
package com.kuaishou.athena.business.detail.player;

import android.text.TextUtils;

import com.kuaishou.athena.model.IdentityKey;
import com.velbeno.utility.Log;

import io.reactivex.functions.Consumer;

final class UrlUpdateConsumer implements Consumer {

    private final MediaPlayerHolder holder;

    UrlUpdateConsumer(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(Object o) {
        IdentityKey urlInfo = (IdentityKey) o;
        if (urlInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(holder.player.getDataSource())) {
            Log.d(MediaPlayerHolder.TAG, "onPlayerUrlUpdated should release first");
            holder.shutdownProxy();
            // The proxy session of the old playUrl is shut down before release, and onUrlUpdated
            // is passed to release as its callback.
            holder.player.release(() -> holder.onUrlUpdated(urlInfo));
        } else {
            Log.d(MediaPlayerHolder.TAG, "onPlayerUrlUpdated");
            holder.onUrlUpdated(urlInfo);
        }
    }
}
