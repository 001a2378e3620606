/*
 * Stateless singleton Function applied after BindPhonePage's rebind request. It discards the
 * response and emits Boolean true.
 */
package com.kuaishou.athena.account.login.fragment;

import io.reactivex.functions.Function;

final class CompleteTrueMapper implements Function {
    static final Function INSTANCE = new CompleteTrueMapper();

    private CompleteTrueMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return BindPhonePage.alwaysTrue();
    }
}
