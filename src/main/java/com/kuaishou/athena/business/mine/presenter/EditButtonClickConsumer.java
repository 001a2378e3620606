/*
 * Handles each throttled click on the edit-profile button. It asks Account.requireLogin to run
 * EditProfileRunnable, which opens the profile editor, and logs a CLICK_EDIT event with the shown
 * user's id.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.os.Bundle;

import com.kuaishou.athena.account.Account;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

final class EditButtonClickConsumer implements Consumer {
    private final ProfileEditButtonPresenter presenter;

    EditButtonClickConsumer(ProfileEditButtonPresenter profileEditButtonPresenter) {
        this.presenter = profileEditButtonPresenter;
    }

    @Override
    public final void accept(Object obj) {
        ProfileEditButtonPresenter presenter = this.presenter;
        // The event below is logged as soon as requireLogin returns, whatever the login outcome,
        // since nothing here checks it.
        Account.requireLogin(presenter.button.getContext(), new EditProfileRunnable(presenter));
        Bundle bundle = new Bundle();
        bundle.putString("user_id", presenter.user.userId);
        LogEvent event = new LogEvent.Builder().setType(1).setAction("CLICK_EDIT").setParams(bundle).build();
        KanasLog.Holder.INSTANCE.addEvent(event);
        // Timber.tag affects only the next log call, so it must directly precede Timber.d.
        Timber.tag("LOG_SDK_TAG");
        Timber.d("CLICK_EDIT -- " + bundle.toString(), new Object[0]);
    }
}
