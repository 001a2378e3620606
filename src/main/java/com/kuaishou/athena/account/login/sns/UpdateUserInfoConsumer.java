/*
 * Final step of a returning-user SNS login from the panel. It stores the fetched User and posts an
 * EmptyMarker on the default EventBus. It then finishes the host activity, whose RESULT_OK was
 * already set by handleLoginResponse.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.wrapper.EmptyMarker;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class UpdateUserInfoConsumer implements Consumer {
    private final SnsLoginPanel owner;

    @Override
    public final void accept(Object object) {
        SnsLoginPanel owner = this.owner;
        User user = (User) object;
        KwaiApp.currentUser.updateUserInfo(user);
        EventBus.getDefault().post(new EmptyMarker());
        owner.fragment.getActivity().finish();
    }

    UpdateUserInfoConsumer(SnsLoginPanel owner) {
        this.owner = owner;
    }
}
