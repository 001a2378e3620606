/*
 * Passes the tap to the activity's bindOrUnbind with the QQ platform key and the string nova_qq;
 * the callback argument is ignored.
 */
package com.kuaishou.athena.business.settings;

import com.velbeno.utility.Callback;

final class QqBindListener implements Callback {
    private final AccountSettingsActivity activity;

    QqBindListener(AccountSettingsActivity accountSettingsActivity) {
        this.activity = accountSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        this.activity.bindOrUnbind("QQ", "nova_qq");
    }
}
