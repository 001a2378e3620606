/*
 * Calls the pick presenter's handlePickClick for each event it receives, ignoring the event
 * object.
 */
package com.kuaishou.athena.business.skill.presenter;

import io.reactivex.functions.Consumer;

final class TutorialPickCallbackListener implements Consumer {
    private final TutorialPickPresenter presenter;

    TutorialPickCallbackListener(TutorialPickPresenter tutorialPickPresenter) {
        this.presenter = tutorialPickPresenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.handlePickClick();
    }
}
