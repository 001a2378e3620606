/*
 * Opens the campus-partners page in the in-app web view when the entry is tapped.
 * UrlHelper.buildUrl turns the relative path into the full URL; the callback argument is ignored.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.velbeno.utility.Callback;

final class CampusPartnersClickListener implements Callback {
    private final SettingsActivity activity;

    CampusPartnersClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        WebViewActivity.openUrl(this.activity, UrlHelper.buildUrl("/html/UGet/activity/campus-partners-2018/index.html"));
    }
}
