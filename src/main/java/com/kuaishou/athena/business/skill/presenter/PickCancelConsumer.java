/*
 * Reverts a tutorial to the unpicked state after an unpick. It clears the shared TutorialInfo pick
 * flag, deselects the presenter's pick view and resets the view's label when it is a TextView. It
 * then posts a TutorialOnlyWrapper on the default EventBus so that other subscribers see the
 * change.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.widget.TextView;

import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

final class PickCancelConsumer implements Consumer {
    private final TutorialPickPresenter presenter;

    PickCancelConsumer(TutorialPickPresenter tutorialPickPresenter) {
        this.presenter = tutorialPickPresenter;
    }

    @Override
    public final void accept(Object obj) {
        TutorialPickPresenter presenter = this.presenter;
        presenter.tutorialInfo.pick = false;
        presenter.pickView.setSelected(false);
        if (presenter.pickView instanceof TextView) {
            ((TextView) presenter.pickView).setText("\u6536\u85cf");
        }
        EventBus.getDefault().post(new TutorialFlagWrappers.TutorialOnlyWrapper(presenter.tutorialInfo));
    }
}
