/*
 * On OK, closes the dialog, writes the payment response into a bundle and starts the handler
 * activity for a result with request code 1.
 */
package com.kwai.opensdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * OK on an answer dialog hands the response to the app's KwaiHandlerActivity; the page closes when
 * that returns.
 */
final class DialogConfirmClickListener implements View.OnClickListener {
    private final KwaiPayActivity activity;
    private final AlertDialog dialog;
    private final PayResponse response;

    DialogConfirmClickListener(KwaiPayActivity activity, AlertDialog dialog, PayResponse response) {
        this.activity = activity;
        this.dialog = dialog;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        response.toBundle(bundle);
        Intent intent = new Intent();
        // The class is named inside the activity's own package, so the handler must be declared in
        // this app; if it is missing, startActivityForResult throws.
        intent.setClassName(activity, activity.getPackageName() + ".kwai.KwaiHandlerActivity");
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }
}
