/*
 * Passes the tap to the activity's bindOrUnbind with the KUAI_SHOU platform key and the string
 * nova_kuaishou; the callback argument is ignored.
 */
package com.kuaishou.athena.business.settings;

import com.velbeno.utility.Callback;

final class KuaishouBindListener implements Callback {
    private final AccountSettingsActivity activity;

    KuaishouBindListener(AccountSettingsActivity accountSettingsActivity) {
        this.activity = accountSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        this.activity.bindOrUnbind("KUAI_SHOU", "nova_kuaishou");
    }
}
