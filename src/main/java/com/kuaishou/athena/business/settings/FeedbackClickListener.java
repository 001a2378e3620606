package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.velbeno.utility.Callback;

final class FeedbackClickListener implements Callback {
    private final SettingsActivity activity;

    FeedbackClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        // Opens immersive, where the other web entries use openUrl. The query selects
        // type=feedback on the report page.
        WebViewActivity.openUrlImmersive(this.activity, UrlHelper.buildUrl("/html/UGet/app/report/index.html?type=feedback"));
    }
}
