/*
 * After a bind succeeds, adds the platform to the activity's bound collection, saves the whole
 * collection through Account, and marks that platform's entry as 已绑定.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.account.Account;

import io.reactivex.functions.Consumer;

final class BindAccountSuccessConsumer implements Consumer {
    private final AccountSettingsActivity activity;
    private final String platform;

    BindAccountSuccessConsumer(AccountSettingsActivity accountSettingsActivity, String str) {
        this.activity = accountSettingsActivity;
        this.platform = str;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        AccountSettingsActivity accountSettingsActivity = this.activity;
        String str = this.platform;
        accountSettingsActivity.boundPlatforms.add(str);
        Account.saveBindInfo(accountSettingsActivity.boundPlatforms);
        // The platform must have an entry in platformEntries, since the result of get is used
        // directly.
        accountSettingsActivity.platformEntries.get(str).infoSubject.emit("已绑定");
    }
}
