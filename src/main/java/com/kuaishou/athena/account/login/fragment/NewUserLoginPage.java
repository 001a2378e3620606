/*
 * Login page keyed 58. It reads the key-58 record and checks its SMS code with LoginHelper before
 * any request is built, then calls loginWithMobileCode with the country code, phone and code. The
 * unwrapped AccountResponse goes to LoginResponseHandler as a side effect, and the stream then
 * emits true.
 */
package com.kuaishou.athena.account.login.fragment;

import android.support.v4.app.Fragment;

import com.kuaishou.athena.account.login.LoginHelper;
import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.account.login.flow.FlowCache;
import com.kuaishou.athena.account.login.fragment.page.PhoneInputPage2;
import com.velbeno.retrofit.functions.ResultUnwrapper;

final class NewUserLoginPage extends PhoneInputPage2 {
    final NewUserLoginFragment owner;

    NewUserLoginPage(NewUserLoginFragment owner, Fragment fragment) {
        super(fragment, 58);
        this.owner = owner;
    }

    @Override
    protected final io.reactivex.Observable<Boolean> buildRequest(FlowCache flowCache) throws AccountException {
        FlowCache.FlowRecord flowRecord = flowCache.getRecord(58);
        // The check runs inside buildRequest, which declares AccountException. A code rejected
        // here never reaches the network.
        LoginHelper.validateCode(flowRecord.smsCode);
        return AccountClient.getApi().loginWithMobileCode(flowRecord.countryCode, flowRecord.phone, flowRecord.smsCode)
                .map(new ResultUnwrapper<>())
                .doOnNext(new LoginResponseHandler(this, flowRecord))
                .map(LoginTrueMapper.INSTANCE);
    }

    /**
     * Error callback for the user-info fetch started in LoginResponseHandler. It hands the error
     * to the fragment's shared handleError.
     */
    static final void handleUserInfoError(NewUserLoginFragment nuLF, Throwable throwable) {
        NewUserLoginFragment.handleError(nuLF, throwable);
    }

    static final Boolean alwaysTrue() {
        return true;
    }
}
