/*
 * Button listener that hands the JsResult fixed at construction to
 * WebAuthChromeClient.onConfirmCancel, whatever the dialog or button index passed to onClick.
 */
package com.velbeno.plugin.activity.login;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsPositiveClickListener implements DialogInterface.OnClickListener
{
    private final JsResult result;

    JsPositiveClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        WebAuthActivity.WebAuthChromeClient.onConfirmCancel(this.result);
    }
}
