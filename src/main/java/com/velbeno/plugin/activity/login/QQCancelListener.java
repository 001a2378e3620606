/*
 * When the dialog is cancelled, shows the canceled toast, sets RESULT_CANCELED on QQSSOActivity
 * with an SSOCancelException under the exception extra, then finishes it, so the caller receives a
 * cancel-specific exception type.
 */
package com.velbeno.plugin.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;

final class QQCancelListener implements DialogInterface.OnCancelListener {
    private final QQSSOActivity activity;

    @Override
    public final void onCancel(DialogInterface dialog) {
        QQSSOActivity wrapper = this.activity;
        ToastUtil.showToast(R.string.canceled);
        wrapper.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("exception", new SSOCancelException()));
        wrapper.finish();
    }

    QQCancelListener(QQSSOActivity activity) {
        this.activity = activity;
    }
}
