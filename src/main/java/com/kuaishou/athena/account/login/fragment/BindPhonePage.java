/*
 * Second page of the rebind flow, keyed 77. It combines the key-77 record with the key-84 record
 * and calls rebindNewPhone. On each response it runs BindResultHandler with the key-77 record,
 * then maps the response to true.
 */
package com.kuaishou.athena.account.login.fragment;

import android.support.v4.app.Fragment;

import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.account.login.flow.FlowCache;
import com.kuaishou.athena.account.login.fragment.page.PhoneInputPage2;

final class BindPhonePage extends PhoneInputPage2 {
    final PhoneBindFragment owner;

    BindPhonePage(PhoneBindFragment owner, Fragment fragment) {
        super(fragment, 77);
        this.owner = owner;
    }

    @Override
    protected final io.reactivex.Observable<Boolean> buildRequest(FlowCache flowCache) {
        // The key-84 record comes from the FlowCache that PhoneBindFragment prefilled, and
        // BindCodePage submitted it first. Both pages read and write that same cache.
        FlowCache.FlowRecord phone = flowCache.getRecord(84);
        FlowCache.FlowRecord code = flowCache.getRecord(77);
        return AccountClient.getApi()
                .rebindNewPhone(code.phone, code.countryCode, code.smsCode, phone.phone, phone.countryCode, phone.smsCode)
                .doOnNext(new BindResultHandler(this, code))
                .map(CompleteTrueMapper.INSTANCE);
    }

    static final Boolean alwaysTrue() {
        return true;
    }
}
