/*
 * Turns info callbacks from the media player into presenter state. Buffering start and end show or
 * hide the loading view and are republished on playStateEvents, where PlayStateListener times
 * them. One further info code clears userSeeking.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;

import com.kuaishou.athena.business.detail.event.PlayStateEvent;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class MediaPlayerInfoListener implements IMediaPlayer.OnInfoListener {
    private final DetailMediaPlayerPresenter presenter;

    MediaPlayerInfoListener(DetailMediaPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        DetailMediaPlayerPresenter me = this.presenter;
        // Callbacks that arrive once the activity is finishing are ignored.
        if (!me.getActivity().isFinishing()) {
            if (what == 10004) {
                me.userSeeking = false;
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (me.playStateEvents != null) {
                    // PAUSE is sent before BUFFERING_START so play time stops as buffering time
                    // begins. BUFFERING_END likewise follows PLAY.
                    me.playStateEvents.onNext(PlayStateEvent.PAUSE);
                    me.playStateEvents.onNext(PlayStateEvent.BUFFERING_START);
                }
                me.mVideoLoading.setVisibility(View.VISIBLE);
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (me.playStateEvents != null) {
                    me.playStateEvents.onNext(PlayStateEvent.PLAY);
                    me.playStateEvents.onNext(PlayStateEvent.BUFFERING_END);
                }
                me.mVideoLoading.setVisibility(View.GONE);
            }
        }
        // Returning false reports the info as not handled.
        return false;
    }
}
