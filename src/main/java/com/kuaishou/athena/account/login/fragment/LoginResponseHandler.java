/*
 * Handles a successful SMS-code login from NewUserLoginPage. It marks the owner fragment as logged
 * in, saves the response token and a PHONE account built from the record's phone and country code.
 * A new user is then sent to profile completion. Otherwise the handler fetches the user info,
 * which UserUpdateHandler applies, or which goes to the fragment's shared error routing on
 * failure.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.LoginHelper;
import com.kuaishou.athena.account.login.api.AccountResponse;
import com.kuaishou.athena.account.login.flow.FlowCache.FlowRecord;
import com.kuaishou.athena.account.login.model.PhoneAccount;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.functions.Consumer;

final class LoginResponseHandler implements Consumer {
    private final NewUserLoginPage page;
    private final FlowRecord phoneInput;

    @Override
    public final void accept(Object obj) {
        NewUserLoginPage page = this.page;
        final FlowRecord flowRecord = this.phoneInput;
        AccountResponse accountResponse = (AccountResponse) obj;
        // loggedIn is set before anything else, so NewUserLoginFragment.handleBackPressed stops
        // delegating to the pager while the follow-up requests run.
        page.owner.loggedIn = true;
        LoginHelper.saveResponseToken(accountResponse);
        Account.saveAccount("PHONE", PhoneAccount.create(flowRecord.phone, flowRecord.countryCode));
        // New users stop here. Profile completion is shown, no result is set and the activity
        // stays open.
        if (accountResponse.isNewUser) {
            page.owner.openProfileCompletion();
            return;
        }
        // RESULT_OK is set before the user-info fetch, so the login already reports success to the
        // caller even if that fetch fails and only shows an error toast.
        page.owner.getActivity().setResult(-1);
        io.reactivex.Observable map = KwaiApp.getApiService().getUserInfo().map(new ResultUnwrapper<>());
        UserUpdateHandler userHandler = new UserUpdateHandler(page);
        NewUserLoginFragment nuLF = page.owner;
        map.subscribe(userHandler, (Consumer<Throwable>) throwable -> NewUserLoginPage.handleUserInfoError(nuLF, throwable));
    }

    LoginResponseHandler(NewUserLoginPage page, FlowRecord flowRecord) {
        this.page = page;
        this.phoneInput = flowRecord;
    }
}
