/*
 * Maps any upstream value to AccountSettingsActivity.requestUnbind for the platform fixed at
 * construction; the incoming value itself is ignored.
 */
package com.kuaishou.athena.business.settings;

import io.reactivex.functions.Function;

final class AccountLookupFunction implements Function {
    private final String platform;

    AccountLookupFunction(String str) {
        this.platform = str;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return AccountSettingsActivity.requestUnbind(this.platform);
    }
}
