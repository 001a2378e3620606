/*
 * Copies the device id to the clipboard through the debug activity, labeled 设备ID, and then shows a
 * toast confirming the copy; the callback argument is ignored.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.utility.Callback;

final class DeviceIdCopyListener implements Callback {
    private final DebugSettingsActivity activity;

    DeviceIdCopyListener(DebugSettingsActivity debugSettingsActivity) {
        this.activity = debugSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        this.activity.copyToClipboard("设备ID", KwaiApp.deviceId);
        ToastUtil.showToast("设备ID已拷贝至剪切板");
    }
}
