/*
 * Success consumer for a login request: stores the returned User in KwaiApp.currentUser, then
 * fires the request's onFinish callback.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.User;

import io.reactivex.functions.Consumer;

public final class LoginSuccessConsumer implements Consumer {
    private final LoginRequest2 request;

    @Override
    public final void accept(Object object) {
        LoginRequest2 request = this.request;
        User user = (User) object;
        KwaiApp.currentUser.updateUserInfo(user);
        // onFinish runs only after the user has been updated, and only if it is set.
        if (request.onFinish != null) {
            request.onFinish.onReady();
        }
    }

    public LoginSuccessConsumer(LoginRequest2 request) {
        this.request = request;
    }
}
