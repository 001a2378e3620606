/*
 * Opens ProfileEditActivity from the edit button's context. EditButtonClickConsumer hands it to
 * Account.requireLogin as the action to run for the signed-in user.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.content.Intent;

import com.kuaishou.athena.business.mine.ProfileEditActivity;

final class EditProfileRunnable implements Runnable {
    private final ProfileEditButtonPresenter presenter;

    EditProfileRunnable(ProfileEditButtonPresenter profileEditButtonPresenter) {
        this.presenter = profileEditButtonPresenter;
    }

    @Override
    public final void run() {
        ProfileEditButtonPresenter presenter = this.presenter;
        presenter.button.getContext().startActivity(new Intent(presenter.getContext(), ProfileEditActivity.class));
    }
}
