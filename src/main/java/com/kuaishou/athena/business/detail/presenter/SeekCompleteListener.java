/*
 * Ends a seek on a DetailMediaPlayerPresenter. It clears seeking, resumes unless the user paused
 * manually, restarts the progress ticker, and then unregisters itself from the player.
 */
package com.kuaishou.athena.business.detail.presenter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    private final DetailMediaPlayerPresenter presenter;

    SeekCompleteListener(DetailMediaPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        DetailMediaPlayerPresenter outer = this.presenter;
        // Clearing seeking lets NETWORK_MOBILE_PLAY resume playback again.
        outer.seeking = false;
        if (!outer.manualPaused) {
            outer.resumePlayback();
        }
        outer.progressTicker.start();
        // one-shot listener: detach after the seek finished
        outer.playerContext.player.setOnSeekCompleteListener((IMediaPlayer.OnSeekCompleteListener) null);
    }
}
