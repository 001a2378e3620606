/*
 * Applies play events to a DetailMediaPlayerPresenter: the seek-bar mode, the playback speed,
 * mirroring of the texture view, and pause or resume for manual-pause and mobile-network choices.
 * Each event carries its value in the tag of the enum constant. Which cast applies (Integer,
 * Float, MirrorState or Boolean) depends on which constant arrived.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.business.detail.event.PlayEvent;
import com.kuaishou.athena.widget.PopupView;

import io.reactivex.functions.Consumer;

final class MediaPlayerEventListener implements Consumer<PlayEvent> {
    private final DetailMediaPlayerPresenter presenter;

    MediaPlayerEventListener(DetailMediaPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PlayEvent event) throws Exception {
        DetailMediaPlayerPresenter me = this.presenter;
        {
            switch (event) {
                case PLAY_LOOP_CHANGED: {
                    // The Integer tag is handed to the seek bar as its mode.
                    me.mPlayerSeekBar.setMode((Integer) event.getTag());
                    break;
                }
                case PLAY_SPEED_CHANGED: {
                    // The Float tag goes straight to the player held in playerContext.
                    me.playerContext.player.setSpeed((Float) event.getTag());
                    break;
                }
                case PLAY_MIRROR_CHANGED: {
                    if (me.mTextureView != null) {
                        // Nothing is animated without a texture view or a MirrorState tag.
                        DetailStudyPresenter.MirrorState tag = (DetailStudyPresenter.MirrorState) event.getTag();
                        if (tag != null) {
                            me.mTextureView.clearAnimation();
                            // The two constructions differ only in whether 0 or 180 comes first.
                            // The last two arguments are half of videoWidth and videoHeight, e.g.
                            // a 1080 by 1920 video gives 540 and 960.
                            if (tag.mirrored) {
                                me.progressPopup = new PopupView(me.getActivity(), 0, 180, me.videoWidth / 2, me.videoHeight / 2);
                            } else {
                                me.progressPopup = new PopupView(me.getActivity(), 180, 0, me.videoWidth / 2, me.videoHeight / 2);
                            }
                            // With animated false the duration is 0, so the end state shows at
                            // once. Fill-after keeps that end state once the animation ends.
                            if (tag.animated) {
                                me.progressPopup.setDuration(400L);
                            } else {
                                me.progressPopup.setDuration(0L);
                            }
                            me.progressPopup.setFillAfter(true);
                            me.mTextureView.startAnimation(me.progressPopup);
                        }
                    }
                    break;
                }
                case MANUAL_PAUSE_CHANGED: {
                    // Playback resumes only when the flag is false and userTouching is true. Every
                    // other combination pauses.
                    me.manualPaused = (Boolean) PlayEvent.MANUAL_PAUSE_CHANGED.getTag();
                    if (!me.manualPaused && me.userTouching) {
                        me.resumePlayback();
                    } else {
                        me.pausePlayback();
                    }
                    break;
                }
                case NETWORK_MOBILE_PLAY: {
                    // Resuming is skipped while a seek is in progress. SeekCompleteListener
                    // resumes when the seek ends.
                    if (me.userTouching && !me.seeking) {
                        me.resumePlayback();
                    }
                    break;
                }
                case NETWORK_MOBILE_PAUSE: {
                    if (me.userTouching) {
                        me.pausePlayback();
                    }
                    break;
                }
            }
        }
    }
}
