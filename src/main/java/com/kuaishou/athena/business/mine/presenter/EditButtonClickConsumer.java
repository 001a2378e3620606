package com.kuaishou.athena.business.mine.presenter;

import android.os.Bundle;

import com.kuaishou.athena.account.Account;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.Event;

import debug.log.Logger;

import io.reactivex.functions.Consumer;

final class EditButtonClickConsumer implements Consumer {
    private final ProfileEditButtonPresenter presenter;

    EditButtonClickConsumer(ProfileEditButtonPresenter profileEditButtonPresenter) {
        this.presenter = profileEditButtonPresenter;
    }

    @Override
    public final void accept(Object obj) {
        ProfileEditButtonPresenter presenter = this.presenter;
        Account.requireLogin(presenter.button.getContext(), new EditProfileRunnable(presenter));
        Bundle bundle = new Bundle();
        // presenter.user is non-null here, because the presenter subscribes this consumer only
        // when a user is bound.
        bundle.putString("user_id", presenter.user.userId);
        Event event = new Event.Builder().setType(1).setAction("CLICK_EDIT").setParams(bundle).build();
        Kanas.Holder.INSTANCE.addEvent(event);
        Logger.tag("LOG_SDK_TAG");
        Logger.log("CLICK_EDIT -- " + bundle.toString(), new Object[0]);
    }
}
