/*
 * Button listener that hands the JsResult fixed at construction to
 * WebAuthChromeClient.onConfirmAccept, whatever the dialog or button index passed to onClick.
 */
package com.velbeno.plugin.activity.login;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsNegativeClickListener implements DialogInterface.OnClickListener
{
    private final JsResult result;

    JsNegativeClickListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        WebAuthActivity.WebAuthChromeClient.onConfirmAccept(this.result);
    }
}
