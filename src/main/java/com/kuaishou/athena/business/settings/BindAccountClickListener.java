/*
 * Opens the login screen to bind a phone. It picks one of two login modes, each with its own
 * result callback, based on the phone entry's selection and bind state.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.account.login.LoginActivity;
import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.utility.Callback;

final class BindAccountClickListener implements Callback {
    private final AccountSettingsActivity activity;

    BindAccountClickListener(AccountSettingsActivity accountSettingsActivity) {
        this.activity = accountSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        AccountSettingsActivity accountSettingsActivity = this.activity;
        // Mode 2 with PhoneRebindResultCallback is used only when the phone entry is not the
        // selected entry and "PHONE" is not in boundPlatforms. Every other case uses mode 1 with
        // PhoneBindResultCallback; for example, a phone that is already bound gives mode 1.
        if (accountSettingsActivity.platformEntries.get("PHONE") != accountSettingsActivity.selectedEntry && !accountSettingsActivity.boundPlatforms.contains("PHONE")) {
            IntentLauncher.startActivityWithCallback(accountSettingsActivity, LoginActivity.createLoginIntent(accountSettingsActivity, 2), new PhoneRebindResultCallback(accountSettingsActivity), null);
        } else {
            IntentLauncher.startActivityWithCallback(accountSettingsActivity, LoginActivity.createLoginIntent(accountSettingsActivity, 1), new PhoneBindResultCallback(accountSettingsActivity), null);
        }
    }
}
