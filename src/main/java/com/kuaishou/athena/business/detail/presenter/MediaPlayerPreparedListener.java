/*
 * When the player is prepared, stores the formatted duration on the presenter, chooses pause or
 * resume, and then seeks to the saved position.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.velbeno.utility.StringUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class MediaPlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    private final DetailMediaPlayerPresenter presenter;

    MediaPlayerPreparedListener(DetailMediaPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        DetailMediaPlayerPresenter me = this.presenter;
        me.durationText = StringUtils.formatDuration(me.playerContext.player.getDuration());
        // Playback starts only when userTouching is true and the user has not paused manually. The
        // seek follows in either case.
        if (!me.userTouching || me.manualPaused) {
            me.pausePlayback();
        } else {
            me.resumePlayback();
        }
        me.seekToSavedPosition();
    }
}
