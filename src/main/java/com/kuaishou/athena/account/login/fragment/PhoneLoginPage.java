/*
 * Page keyed 60 that sends its record's phone, country code and SMS code to bindPhone. Each
 * response goes first to PhoneResultHandler, which closes the activity, and is then mapped to
 * true.
 */
package com.kuaishou.athena.account.login.fragment;

import android.support.v4.app.Fragment;

import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.account.login.flow.FlowCache;
import com.kuaishou.athena.account.login.fragment.page.PhoneInputPage2;

final class PhoneLoginPage extends PhoneInputPage2 {
    final PhoneLoginFragment owner;

    PhoneLoginPage(PhoneLoginFragment owner, Fragment fragment) {
        super(fragment, 60);
        this.owner = owner;
    }

    @Override
    protected final io.reactivex.Observable<Boolean> buildRequest(FlowCache flowCache) {
        FlowCache.FlowRecord flowRecord = flowCache.getRecord(60);
        return AccountClient.getApi().bindPhone(flowRecord.phone, flowRecord.countryCode, flowRecord.smsCode)
                .doOnNext(new PhoneResultHandler(this, flowRecord))
                .map(PhoneCodeTrueMapper.INSTANCE);
    }

    /**
     * PhoneCodeTrueMapper calls this. Because the result is constant, callers learn only that a
     * response arrived.
     */
    static final Boolean alwaysTrue() {
        return true;
    }
}
