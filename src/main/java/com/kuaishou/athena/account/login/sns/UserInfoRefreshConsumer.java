/*
 * Success consumer for the user info fetch that SnsCodeLoginResultConsumer runs for an existing
 * user: it stores the User in KwaiApp.currentUser, then calls the handler's listener.onComplete if
 * a listener is set.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.User;

import io.reactivex.functions.Consumer;

final class UserInfoRefreshConsumer implements Consumer {
    private final LoginErrorHandler handler;

    @Override
    public final void accept(Object object) {
        LoginErrorHandler handler = this.handler;
        User user = (User) object;
        KwaiApp.currentUser.updateUserInfo(user);
        if (handler.listener != null) {
            handler.listener.onComplete();
        }
    }

    UserInfoRefreshConsumer(LoginErrorHandler handler) {
        this.handler = handler;
    }
}
