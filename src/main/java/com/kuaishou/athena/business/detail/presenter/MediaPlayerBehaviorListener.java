/*
 * Handles a configuration change for a DetailMediaPlayerPresenter. It lays out the video again,
 * then republishes PLAY_MIRROR_CHANGED on the presenter's play-event subject so
 * MediaPlayerEventListener applies the current mirror state again.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.event.PlayEvent;

import io.reactivex.functions.Consumer;

final class MediaPlayerBehaviorListener implements Consumer<BehaviorEvent> {
    private final DetailMediaPlayerPresenter presenter;

    MediaPlayerBehaviorListener(DetailMediaPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(BehaviorEvent event) throws Exception {
        DetailMediaPlayerPresenter me = this.presenter;
        {
            switch (event) {
                case CONFIGURATION_CHANGED: {
                    me.updateVideoLayout();

                    // The tag lives on the shared enum constant. Setting animated to false makes
                    // MediaPlayerEventListener apply the mirror with a duration of 0 instead of
                    // 400 ms. A null tag, or one that is not a MirrorState, is left as it is.
                    if (PlayEvent.PLAY_MIRROR_CHANGED.getTag() != null
                            && PlayEvent.PLAY_MIRROR_CHANGED.getTag() instanceof DetailStudyPresenter.MirrorState) {
                        ((DetailStudyPresenter.MirrorState) PlayEvent.PLAY_MIRROR_CHANGED.getTag()).animated = false;
                    }
                    me.playEvents.onNext(PlayEvent.PLAY_MIRROR_CHANGED);
                    break;
                }
            }
        }
    }
}
