/*
 * Dialog button handler that calls unpickTutorial on the presenter it was built with. It ignores
 * which button index it receives.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.content.DialogInterface;

final class PresenterDialogClickListener implements DialogInterface.OnClickListener {
    private final TutorialPickPresenter presenter;

    PresenterDialogClickListener(TutorialPickPresenter tutorialPickPresenter) {
        this.presenter = tutorialPickPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        presenter.unpickTutorial();
    }
}
