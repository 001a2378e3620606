package com.kwai.opensdk;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key on an answer dialog leaves the payment, as on the page itself.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
    private final KwaiPayActivity activity;

    DialogKeyListener(KwaiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            activity.launchHandler();
        }
        return true;
    }
}
