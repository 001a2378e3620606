/*
 * Copies the official QQ group number to the clipboard, using a label built from the app name plus
 * 官方QQ群, and confirms the copy with a toast.
 */
package com.kuaishou.athena.business.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.utility.Callback;

final class CopyQqGroupListener implements Callback {
    private final AboutSettingsActivity activity;

    CopyQqGroupListener(AboutSettingsActivity aboutSettingsActivity) {
        this.activity = aboutSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        AboutSettingsActivity aboutSettingsActivity = this.activity;
        ClipboardManager clipboardManager = (ClipboardManager) aboutSettingsActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null. In that case nothing is copied and no toast is shown,
        // so the tap has no visible effect.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(aboutSettingsActivity.getResources().getString(R.string.app_name) + "官方QQ群", "123456789"));
            ToastUtil.showToast("已复制到剪贴板");
        }
    }
}
