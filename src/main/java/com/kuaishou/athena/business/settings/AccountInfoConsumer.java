/*
 * Applies a BindStatus result to the account settings screen. It replaces the activity's
 * bound-platform collection with the status's platform names, saves those names and the bound
 * phone through Account, and then asks the activity to refresh its entries.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.api.BindStatus;

import io.reactivex.functions.Consumer;

final class AccountInfoConsumer implements Consumer {
    private final AccountSettingsActivity activity;

    AccountInfoConsumer(AccountSettingsActivity accountSettingsActivity) {
        this.activity = accountSettingsActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        AccountSettingsActivity accountSettingsActivity = this.activity;
        BindStatus bindStatus = (BindStatus) obj;
        // Clearing first means the collection holds only this response's names, and a null
        // bindSnsNames leaves it empty.
        accountSettingsActivity.boundPlatforms.clear();
        if (bindStatus.bindSnsNames != null) {
            accountSettingsActivity.boundPlatforms.addAll(bindStatus.bindSnsNames);
        }
        Account.saveBindInfo(bindStatus.bindSnsNames);
        Account.saveBindPhone(bindStatus.bindPhone);
        accountSettingsActivity.refreshEntryStates();
    }
}
