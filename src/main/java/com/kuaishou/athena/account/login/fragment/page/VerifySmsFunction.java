/*
 * Turns one submit trigger on PhoneInputPage2 into the verification request. It checks the typed
 * SMS code, then returns page.buildRequest for the FlowCache. SmsErrorConsumer shows
 * AccountException failures under the input.
 */
package com.kuaishou.athena.account.login.fragment.page;

import com.kuaishou.athena.account.login.LoginHelper;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.common.LocalException;

import io.reactivex.functions.Function;

final class VerifySmsFunction implements Function<Object, io.reactivex.ObservableSource<Boolean>> {

    private final PhoneInputPage2 page;

    @Override
    public final io.reactivex.ObservableSource<Boolean> apply(Object x) throws AccountException {
        io.reactivex.Observable<Boolean> result;
        // A missing model or a busy helper yields a CANCEL LocalException stream instead of a
        // request.
        if (page.model != null && !page.helper.isBusy()) {
            String smsCode = page.smsInput.getText().toString();
            // The return value is unused, so the request can only be stopped by a throw from
            // validateCode.
            LoginHelper.validateCode(smsCode);
            result = page.buildRequest(page.model).doOnError(new SmsErrorConsumer(page));
        } else {
            result = io.reactivex.Observable.error(new LocalException(LocalException.Type.CANCEL));
        }
        return result;
    }

    VerifySmsFunction(PhoneInputPage2 page) {
        this.page = page;
    }
}
