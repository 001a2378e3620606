/*
 * Reacts to behavior events for a DetailStudyPresenter, either switching between normal, study and
 * tutorial modes or adjusting the layout after a configuration change. Events are matched by
 * identity against BehaviorEvent constants. A tag that is a Boolean true marks a user-triggered
 * switch, which passes 0 instead of 400 to the animation calls. Any other event is ignored, and
 * both trigger flags start false on every call.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import io.reactivex.functions.Consumer;

final class StudyBehaviorEventHandler implements Consumer {
    private final DetailStudyPresenter presenter;

    @Override
    public final void accept(Object data) {
        DetailStudyPresenter presenter = this.presenter;
        boolean triggeredByTouch = false;
        boolean triggeredByUser = false;
        // Leaving for normal mode resets speed and looping first; the tag then selects either
        // clearMirror(false) with 0 or clearMirror(true) with 400, and both exit with true as the
        // second argument.
        if (data == BehaviorEvent.SWITCH_MODE_NORMAL) {
            presenter.resetSpeed();
            presenter.resetLoop();
            if (((BehaviorEvent) data).getTag() != null && (((BehaviorEvent) data).getTag() instanceof Boolean)) {
                triggeredByUser = ((Boolean) ((BehaviorEvent) data).getTag()).booleanValue();
            }
            if (triggeredByUser) {
                presenter.clearMirror(false);
                presenter.animateExitStudyMode(0, true);
            } else {
                presenter.clearMirror(true);
                presenter.animateExitStudyMode(400, true);
            }
        } else if (data == BehaviorEvent.SWITCH_MODE_STUDY) {
            // When the extra is a Boolean, it tells whether a touch started the switch and is
            // passed straight to animateEnterStudyMode; a null or non-Boolean extra counts as
            // false.
            if (((BehaviorEvent) data).getExtra() != null && (((BehaviorEvent) data).getExtra() instanceof Boolean)) {
                triggeredByTouch = ((Boolean) ((BehaviorEvent) data).getExtra()).booleanValue();
            }
            if (((BehaviorEvent) data).getTag() != null && (((BehaviorEvent) data).getTag() instanceof Boolean)) {
                triggeredByUser = ((Boolean) ((BehaviorEvent) data).getTag()).booleanValue();
            }
            if (triggeredByUser) {
                presenter.animateEnterStudyMode(0, triggeredByTouch);
            } else {
                presenter.animateEnterStudyMode(400, triggeredByTouch);
            }
            // Controls are restored after entering study mode whatever the trigger.
            presenter.restoreControls(true);
        } else if (data == BehaviorEvent.SWITCH_MODE_TUTORIAL) {
            if (((BehaviorEvent) data).getTag() != null && (((BehaviorEvent) data).getTag() instanceof Boolean)) {
                triggeredByUser = ((Boolean) ((BehaviorEvent) data).getTag()).booleanValue();
            }
            if (triggeredByUser) {
                // Switching to tutorial leaves study mode as the normal case does, but with false
                // as the second argument and without resetting speed, loop or mirror.
                presenter.animateExitStudyMode(0, false);
            } else {
                presenter.animateExitStudyMode(400, false);
            }
        } else if (data == BehaviorEvent.CONFIGURATION_CHANGED) {
            // Landscape hides the portrait button area and the return-to-normal button, shows the
            // landscape button container, swaps the screen-switch icon, sets disallow-intercept on
            // the study panel container and hides the loop guide; portrait reverses all of these
            // except the loop guide.
            if (DisplayUtil.isLandscape(presenter.getActivity())) {
                presenter.mStudyModeFuncbtnArea.setVisibility(View.GONE);
                presenter.mStudyModeFuncbtnLandContainer.setVisibility(View.VISIBLE);
                presenter.mEnterNormalModeBtn.setVisibility(View.GONE);
                presenter.mScreenSwitch.setImageResource(R.drawable.detail_studymode_screenswitch_land);
                presenter.mStudyPanelContainer.setDisallowInterceptTouchEvent(true);
                presenter.hideLoopGuide();
            } else {
                presenter.mStudyModeFuncbtnArea.setVisibility(View.VISIBLE);
                presenter.mStudyModeFuncbtnLandContainer.setVisibility(View.GONE);
                presenter.mEnterNormalModeBtn.setVisibility(View.VISIBLE);
                presenter.mScreenSwitch.setImageResource(R.drawable.detail_studymode_screenswitch_port);
                presenter.mStudyPanelContainer.setDisallowInterceptTouchEvent(false);
            }
            presenter.restoreControls(true);
        }

    }

    StudyBehaviorEventHandler(final DetailStudyPresenter presenter) {
        this.presenter = presenter;
    }
}
