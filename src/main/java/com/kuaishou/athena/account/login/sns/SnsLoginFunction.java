package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.account.login.api.AccountClient;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.functions.Function;

/**
 * Maps the provider's auth code to an AccountResponse through loginWithSnsAccessToken. The field
 * named snsType holds the check tag, for example "nova_qq".
 */
final class SnsLoginFunction implements Function {
    private final String snsType;

    @Override
    public final Object apply(Object object) {
        String snsType = this.snsType;
        String code = (String) object;
        return AccountClient.getApi().loginWithSnsAccessToken(snsType, code).map(new ResultUnwrapper<>());
    }

    SnsLoginFunction(String snsType) {
        this.snsType = snsType;
    }
}
