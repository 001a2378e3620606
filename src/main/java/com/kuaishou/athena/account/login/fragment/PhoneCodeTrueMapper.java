/*
 * Stateless singleton Function used by PhoneLoginPage. It discards the bindPhone response after
 * PhoneResultHandler has run and emits Boolean true.
 */
package com.kuaishou.athena.account.login.fragment;

import io.reactivex.functions.Function;

final class PhoneCodeTrueMapper implements Function {
    static final Function INSTANCE = new PhoneCodeTrueMapper();

    private PhoneCodeTrueMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return PhoneLoginPage.alwaysTrue();
    }
}
