/*
 * Reacts to mode-switch behavior events on a DetailNormalPresenter: the normal mode shows its
 * panel, and the study and tutorial modes hide it. Any other event is ignored.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.business.detail.event.BehaviorEvent;

import io.reactivex.functions.Consumer;

final class SwitchModeConsumer implements Consumer {
    private final DetailNormalPresenter presenter;

    SwitchModeConsumer(DetailNormalPresenter detailNormalPresenter) {
        this.presenter = detailNormalPresenter;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException if the subject ever emits something that is not a
        // BehaviorEvent.
        BehaviorEvent behaviorEvent = (BehaviorEvent) obj;
        // A Boolean true tag switches without delay, otherwise after 400 ms.
        if (behaviorEvent == BehaviorEvent.SWITCH_MODE_NORMAL) {
            if (behaviorEvent.getTag() != null && behaviorEvent.getTag() instanceof Boolean && ((Boolean) behaviorEvent.getTag()).booleanValue()) {
                this.presenter.showPanel(0L);
            } else {
                this.presenter.showPanel(400L);
            }
        } else if (behaviorEvent == BehaviorEvent.SWITCH_MODE_STUDY || behaviorEvent == BehaviorEvent.SWITCH_MODE_TUTORIAL) {
            // Same tag rule as above, so a Boolean.FALSE tag or a String tag both give the 400 ms
            // hide.
            if (behaviorEvent.getTag() != null && behaviorEvent.getTag() instanceof Boolean && ((Boolean) behaviorEvent.getTag()).booleanValue()) {
                this.presenter.hidePanel(0L);
            } else {
                this.presenter.hidePanel(400L);
            }
        }
    }
}
