/*
 * Discards each send-code reply and emits whatever PhoneInputPage.alwaysTrue() returns instead.
 * SendCodeFunction uses the single shared INSTANCE.
 */
package com.kuaishou.athena.account.login.fragment.page;

import io.reactivex.functions.Function;

final class PageResultMapper implements Function {

    static final Function INSTANCE = new PageResultMapper();

    @Override
    public final Object apply(Object it) {
        return PhoneInputPage.alwaysTrue();
    }

    private PageResultMapper() {
    }
}
