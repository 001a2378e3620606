/*
 * Stateless singleton Function used by BindCodePage. It discards the rebindOriginPhone response
 * and emits Boolean true through BindCodePage.alwaysTrue.
 */
package com.kuaishou.athena.account.login.fragment;

import io.reactivex.functions.Function;

final class BindTrueMapper implements Function {
    static final Function INSTANCE = new BindTrueMapper();

    private BindTrueMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return BindCodePage.alwaysTrue();
    }
}
