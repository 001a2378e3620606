/*
 * Forwards each player info event to every non-null listener in the holder's infoListeners, and
 * always returns false.
 */
package com.kuaishou.athena.business.detail.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class InfoListenerDispatcher implements IMediaPlayer.OnInfoListener {

    private final MediaPlayerHolder holder;

    InfoListenerDispatcher(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // The list is read from the holder on each event, so listeners added after prepare still
        // get later events; its size is read once per event.
        if (holder.infoListeners != null) {
            for (int i = 0, iSize = holder.infoListeners.size(); i < iSize; ++i) {
                IMediaPlayer.OnInfoListener listener = holder.infoListeners.get(i);
                if (listener != null) {
                    listener.onInfo(mp, what, extra);
                }
            }
        }

        return false;
    }
}
