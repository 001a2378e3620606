/*
 * Dialog cancel listener built around one JsResult, which it hands to
 * WebAuthChromeClient.onAlertCancel when the dialog is cancelled; the dialog argument is not used.
 */
package com.velbeno.plugin.activity.login;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsCancelListener implements DialogInterface.OnCancelListener
{
    private final JsResult result;

    JsCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        WebAuthActivity.WebAuthChromeClient.onAlertCancel(this.result);
    }
}
