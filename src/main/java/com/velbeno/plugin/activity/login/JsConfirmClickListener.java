/*
 * Dialog button listener that passes the JsResult it was built with to
 * WebAuthChromeClient.onAlertConfirm; neither the dialog nor the button index is used.
 */
package com.velbeno.plugin.activity.login;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmClickListener implements DialogInterface.OnClickListener
{
    private final JsResult result;

    JsConfirmClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        WebAuthActivity.WebAuthChromeClient.onAlertConfirm(this.result);
    }
}
