/*
 * Stateless singleton Function used by NewUserLoginPage. It replaces the unwrapped login response
 * with Boolean true once LoginResponseHandler has run.
 */
package com.kuaishou.athena.account.login.fragment;

import io.reactivex.functions.Function;

final class LoginTrueMapper implements Function {
    static final Function INSTANCE = new LoginTrueMapper();

    private LoginTrueMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return NewUserLoginPage.alwaysTrue();
    }
}
