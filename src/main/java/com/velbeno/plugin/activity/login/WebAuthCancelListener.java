/*
 * On dialog cancel, sets RESULT_OK on the client's activity and finishes it, which is the same
 * outcome WebAuthResultConsumer produces, so the caller sees no different result code for this
 * path.
 */
package com.velbeno.plugin.activity.login;

import android.app.Activity;
import android.content.DialogInterface;

final class WebAuthCancelListener implements DialogInterface.OnCancelListener
{
    private final WebAuthActivity.WebAuthViewClient host;

    @Override
    public void onCancel(DialogInterface dialog)
    {
        WebAuthActivity.WebAuthViewClient webAuthViewClient = this.host;
        webAuthViewClient.activity.setResult(Activity.RESULT_OK);
        webAuthViewClient.activity.finish();
    }

    WebAuthCancelListener(WebAuthActivity.WebAuthViewClient client) {
        this.host = client;
    }
}
