/*
 * Marks the holder's state as 1 on a player error, so a later refreshLength call prepares again,
 * and returns false.
 */
package com.kuaishou.athena.business.detail.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class ErrorListenerAdapter implements IMediaPlayer.OnErrorListener {

    private final MediaPlayerHolder holder;

    ErrorListenerAdapter(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onError(IMediaPlayer mp, int what, int extra) {
        holder.state = 1;
        return false;
    }
}
