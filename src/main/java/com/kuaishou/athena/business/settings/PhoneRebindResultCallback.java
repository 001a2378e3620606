/*
 * Handles the login screen's result. On success it saves the returned phone, sets it as the phone
 * entry's title, and also changes that entry's info label to 已绑定.
 */
package com.kuaishou.athena.business.settings;

import android.content.Intent;

import com.kuaishou.athena.account.Account;
import com.velbeno.utility.callback.ActivityResultListener;

final class PhoneRebindResultCallback implements ActivityResultListener {
    private final AccountSettingsActivity activity;

    PhoneRebindResultCallback(AccountSettingsActivity accountSettingsActivity) {
        this.activity = accountSettingsActivity;
    }

    @Override // com.velbeno.utility.callback.ActivityResultListener
    public final void onActivityResult(int i, Intent intent) {
        AccountSettingsActivity accountSettingsActivity = this.activity;
        // -1 is Activity.RESULT_OK. Any other result code, or a null intent, does nothing. The
        // title is set before the label, so both change together on success.
        if (i == -1 && intent != null) {
            String stringExtra = intent.getStringExtra("phone");
            Account.saveBindPhone(stringExtra);
            accountSettingsActivity.platformEntries.get("PHONE").titleSubject.emit(stringExtra);
            accountSettingsActivity.platformEntries.get("PHONE").infoSubject.emit("已绑定");
        }
    }
}
