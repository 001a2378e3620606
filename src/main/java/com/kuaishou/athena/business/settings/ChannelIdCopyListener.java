/*
 * Copies the app's channel value to the clipboard through the debug activity, labeled 渠道ID, and
 * then shows a toast confirming the copy; the callback argument is ignored.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.utility.Callback;

final class ChannelIdCopyListener implements Callback {
    private final DebugSettingsActivity activity;

    ChannelIdCopyListener(DebugSettingsActivity debugSettingsActivity) {
        this.activity = debugSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        this.activity.copyToClipboard("渠道ID", KwaiApp.channel);
        ToastUtil.showToast("渠道ID已拷贝至剪切板");
    }
}
