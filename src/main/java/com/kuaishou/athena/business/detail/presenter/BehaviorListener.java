/*
 * Tracks landscape and study mode for a DetailPlayStatPresenter from behavior events, and adds the
 * elapsed time of each mode to that presenter's duration counters. It reads the presenter's
 * playing flag, which PlayStateListener maintains, so a segment is opened only while playback
 * runs. PAUSE in PlayStateListener and hideTips in the presenter close these same counters.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.velbeno.utility.DisplayUtil;

import io.reactivex.functions.Consumer;

final class BehaviorListener implements Consumer<BehaviorEvent> {
    private final DetailPlayStatPresenter presenter;

    BehaviorListener(DetailPlayStatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BehaviorEvent event) throws Exception {
        DetailPlayStatPresenter me = this.presenter;
        {
            switch (event) {
                case CONFIGURATION_CHANGED: {
                    // Entering landscape starts a timed segment only while playing. Otherwise
                    // PlayStateListener starts it on the next PLAY.
                    if (DisplayUtil.isLandscape(me.getActivity())) {
                        if (me.playing) {
                            me.landscapeStartTime = System.currentTimeMillis();
                        }
                        me.landscapeMode = true;
                    } else {
                        // Leaving landscape adds now minus the start time, e.g. a start of 1000
                        // and now 4000 add 3000 ms. A start of 0 means no segment is open, so
                        // nothing is added.
                        if (me.landscapeMode) {
                            if (me.playing && me.landscapeStartTime != 0) {
                                me.landscapeDuration += (System.currentTimeMillis() - me.landscapeStartTime);
                            }
                        }
                        me.landscapeMode = false;
                    }
                    break;
                }
                case SWITCH_MODE_NORMAL: {
                    // Study time is added only if study mode was on and a segment is open. The
                    // flag is cleared either way.
                    if (me.studyMode) {
                        if (me.playing && me.studyStartTime != 0) {
                            me.studyDuration += (System.currentTimeMillis() - me.studyStartTime);
                        }
                    }
                    me.studyMode = false;
                    break;
                }
                case SWITCH_MODE_STUDY: {
                    // As with landscape, the study segment starts now only if playback is already
                    // running.
                    me.studyMode = true;
                    if (me.playing) {
                        me.studyStartTime = System.currentTimeMillis();
                    }
                    break;
                }
            }
        }
    }
}
