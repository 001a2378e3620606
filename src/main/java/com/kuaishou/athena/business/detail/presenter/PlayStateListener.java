/*
 * Turns play-state events into the timing fields of a DetailPlayStatPresenter. PLAY and PAUSE open
 * and close play segments, and also study and landscape segments while those modes are on.
 * Buffering and first-frame events time their own intervals. A start field of 0 means nothing is
 * open, so an end with no start adds nothing.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.business.detail.event.PlayStateEvent;

import io.reactivex.functions.Consumer;

final class PlayStateListener implements Consumer<PlayStateEvent> {
    private final DetailPlayStatPresenter presenter;

    PlayStateListener(DetailPlayStatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PlayStateEvent event) throws Exception {
        DetailPlayStatPresenter me = this.presenter;
        {
            switch (event) {
                case PLAY: {
                    me.playing = true;
                    // A single timestamp opens every segment, so their later differences line up.
                    long now = System.currentTimeMillis();
                    me.playStartTime = now;
                    if (me.studyMode) {
                        me.studyStartTime = now;
                    }
                    if (me.landscapeMode) {
                        me.landscapeStartTime = now;
                    }
                    break;
                }
                case PAUSE: {
                    me.playing = false;
                    long now = System.currentTimeMillis();
                    // Example: PLAY at 2000 and PAUSE at 9500 add 7500 to playDuration and reset
                    // the start to 0, so a second PAUSE adds nothing.
                    if (me.playStartTime != 0) {
                        me.playDuration += (now - me.playStartTime);
                        me.playStartTime = 0;
                    }
                    if (me.studyMode && me.studyStartTime != 0) {
                        me.studyDuration += (now - me.studyStartTime);
                        me.studyStartTime = 0;
                    }
                    if (me.landscapeMode && me.landscapeStartTime != 0) {
                        me.landscapeDuration += (now - me.landscapeStartTime);
                        me.landscapeStartTime = 0;
                    }
                    break;
                }
                case BUFFERING_START: {
                    // A repeated BUFFERING_START overwrites the start, so the earlier part of that
                    // interval is not counted.
                    me.bufferingStartTime = System.currentTimeMillis();
                    break;
                }
                case BUFFERING_END: {
                    if (me.bufferingStartTime != 0) {
                        me.bufferingDuration += (System.currentTimeMillis() - me.bufferingStartTime);
                        me.bufferingStartTime = 0;
                    }
                    break;
                }
                case VALID_FIRST_FRAME: {
                    if (me.firstFrameStartTime != 0) {
                        // First-frame time is assigned, not added, and is measured from the stamp
                        // set in showEmptyTip. Clearing the start stops later frames from changing
                        // it.
                        me.firstFrameDuration = (System.currentTimeMillis() - me.firstFrameStartTime);
                        me.firstFrameStartTime = 0;
                    }
                    break;
                }
            }
        }
    }
}
