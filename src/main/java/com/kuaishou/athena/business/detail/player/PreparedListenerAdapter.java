/*
 * Logs the prepare time and forwards onPrepared to the holder's preparedListener, which is read at
 * callback time and skipped when null.
 */
package com.kuaishou.athena.business.detail.player;

import com.velbeno.utility.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PreparedListenerAdapter implements IMediaPlayer.OnPreparedListener {

    private final MediaPlayerHolder holder;

    PreparedListenerAdapter(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onPrepared(IMediaPlayer mp) {
        Log.d(MediaPlayerHolder.TAG, "onPrepared call at:" + System.currentTimeMillis());
        if (holder.preparedListener != null) {
            holder.preparedListener.onPrepared(mp);
        }
    }
}
