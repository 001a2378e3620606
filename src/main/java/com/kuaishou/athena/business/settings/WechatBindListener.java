/*
 * Passes the tap to the activity's bindOrUnbind with the WECHAT platform key and the string
 * nova_wechat; the callback argument is ignored.
 */
package com.kuaishou.athena.business.settings;

import com.velbeno.utility.Callback;

final class WechatBindListener implements Callback {
    private final AccountSettingsActivity activity;

    WechatBindListener(AccountSettingsActivity accountSettingsActivity) {
        this.activity = accountSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        this.activity.bindOrUnbind("WECHAT", "nova_wechat");
    }
}
