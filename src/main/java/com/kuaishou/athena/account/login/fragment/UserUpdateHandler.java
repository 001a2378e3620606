/*
 * Final step for a returning user after login. It merges the fetched User into
 * KwaiApp.currentUser, posts an EmptyMarker on the default EventBus and finishes the activity.
 * RESULT_OK was already set by LoginResponseHandler.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.wrapper.EmptyMarker;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class UserUpdateHandler implements Consumer {
    private final NewUserLoginPage page;

    @Override
    public final void accept(Object obj) {
        NewUserLoginPage page = this.page;
        User user = (User) obj;
        KwaiApp.currentUser.updateUserInfo(user);
        EventBus.getDefault().post(new EmptyMarker());
        page.owner.getActivity().finish();
    }

    UserUpdateHandler(NewUserLoginPage page) {
        this.page = page;
    }
}
