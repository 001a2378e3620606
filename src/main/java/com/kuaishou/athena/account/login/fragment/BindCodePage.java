/*
 * First page of the phone-rebind flow, keyed 84. It reads the key-84 record from the shared
 * FlowCache and sends that record's phone, country code and SMS code to rebindOriginPhone. Any
 * response is mapped to true, so the page only learns that the call completed.
 */
package com.kuaishou.athena.account.login.fragment;

import android.support.v4.app.Fragment;

import com.kuaishou.athena.account.login.api.AccountClient;
import com.kuaishou.athena.account.login.flow.FlowCache;
import com.kuaishou.athena.account.login.fragment.page.PhoneInputPage2;

final class BindCodePage extends PhoneInputPage2 {
    final PhoneBindFragment owner;

    BindCodePage(PhoneBindFragment owner, Fragment fragment) {
        super(fragment, 84);
        this.owner = owner;
    }

    @Override
    protected final io.reactivex.Observable<Boolean> buildRequest(FlowCache flowCache) {
        FlowCache.FlowRecord phone = flowCache.getRecord(84);
        return AccountClient.getApi().rebindOriginPhone(phone.phone, phone.countryCode, phone.smsCode)
                .map(BindTrueMapper.INSTANCE);
    }

    /**
     * BindTrueMapper calls this, so every rebindOriginPhone response becomes Boolean true for the
     * page's Observable.
     */
    static final Boolean alwaysTrue() {
        return true;
    }
}
