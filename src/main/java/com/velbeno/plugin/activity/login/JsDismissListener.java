/*
 * Cancel listener that forwards its JsResult to WebAuthChromeClient.onCancelDialog; it differs
 * from JsCancelListener only in which static handler receives the result.
 */
package com.velbeno.plugin.activity.login;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsDismissListener implements DialogInterface.OnCancelListener
{
    private final JsResult result;

    JsDismissListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        WebAuthActivity.WebAuthChromeClient.onCancelDialog(this.result);
    }
}
