/*
 * Success consumer for a code login driven by a LoginErrorHandler instead of the panel. It saves
 * the tokens, records the profile and account, and reports whether the user is new. For existing
 * users it also refreshes the user info.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.LoginHelper;
import com.kuaishou.athena.account.login.api.AccountResponse;
import com.kuaishou.athena.account.login.model.SnsCodeAccount;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.functions.Consumer;

public final class SnsCodeLoginResultConsumer implements Consumer {
    private final LoginErrorHandler handler;

    @Override
    public final void accept(Object object) {
        LoginErrorHandler handler = this.handler;
        AccountResponse response = (AccountResponse) object;
        LoginHelper.saveResponseToken(response);

        // Kept on the handler so later steps can read it; it may be null.
        handler.profile = response.profile;
        SnsCodeAccount account;
        if (response.profile == null) {
            account = SnsCodeAccount.create(handler.snsType, "", "");
        } else {
            account = SnsCodeAccount.create(handler.snsType, response.profile.name, response.profile.headUrl);
        }
        Account.saveAccount(handler.snsType, account);

        // onCheck runs before any user info fetch, so a new user is reported without waiting on
        // the network.
        if (handler.listener != null) {
            handler.listener.onCheck(response.isNewUser);
        }


        // New users skip the fetch. For existing users, success reaches listener.onComplete
        // through UserInfoRefreshConsumer, and failure goes to handler.handleError.
        if (!response.isNewUser) {
            KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<>())
                    .subscribe(new UserInfoRefreshConsumer(handler), throwable -> handler.handleError(throwable));
        }
    }

    public SnsCodeLoginResultConsumer(LoginErrorHandler handler) {
        this.handler = handler;
    }
}
