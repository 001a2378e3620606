package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.account.login.api.AccountClient;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.functions.Function;

/**
 * Maps the provider's auth code to an AccountResponse through loginWithSnsCode. The field named
 * snsType holds the check tag passed in by the caller.
 */
final class SnsBindFunction implements Function {
    private final String snsType;

    @Override
    public final Object apply(Object object) {
        String snsType = this.snsType;
        String code = (String) object;
        return AccountClient.getApi().loginWithSnsCode(snsType, code).map(new ResultUnwrapper<>());
    }

    SnsBindFunction(String snsType) {
        this.snsType = snsType;
    }
}
