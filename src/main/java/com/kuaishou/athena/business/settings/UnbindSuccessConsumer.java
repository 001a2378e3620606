/*
 * After an unbind succeeds, removes the platform from the activity's bound collection, saves what
 * remains through Account, and marks the platform's entry 未绑定. The result value is ignored.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.account.Account;

import io.reactivex.functions.Consumer;

final class UnbindSuccessConsumer implements Consumer {
    private final AccountSettingsActivity activity;
    private final String platform;

    UnbindSuccessConsumer(AccountSettingsActivity accountSettingsActivity, String str) {
        this.activity = accountSettingsActivity;
        this.platform = str;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        AccountSettingsActivity accountSettingsActivity = this.activity;
        String str = this.platform;
        accountSettingsActivity.boundPlatforms.remove(str);
        // Saving after the removal keeps the stored bind info matching what the screen shows.
        Account.saveBindInfo(accountSettingsActivity.boundPlatforms);
        accountSettingsActivity.platformEntries.get(str).infoSubject.emit("未绑定");
    }
}
