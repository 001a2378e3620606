/*
 * Opens the invite page in the web view and then logs a CLICK_INVITATION custom event carrying the
 * current user's id.
 */
package com.kuaishou.athena.business.settings;

import android.os.Bundle;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.kwai.kanas.core.log.KanasLog;
import com.velbeno.utility.Callback;

final class InviteClickListener implements Callback {
    private final SettingsActivity activity;

    InviteClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        SettingsActivity settingsActivity = this.activity;
        WebViewActivity.openUrl(settingsActivity, UrlHelper.buildUrl("/html/UGet/app/invite/index.html"));
        Bundle bundle = new Bundle();
        // The user id is read at click time, so KwaiApp.currentUser must be set whenever this
        // entry can be tapped.
        bundle.putString("user_id", KwaiApp.currentUser.getId());
        KanasLog.Holder.INSTANCE.addCustomEvent("CLICK_INVITATION", bundle);
    }
}
