/*
 * Ends a pending payment when run: unless the activity is finishing, it dismisses the progress
 * dialog and reports a PayResponse with code -1 and an empty message for the current order.
 */
package com.kwai.opensdk;

import android.app.ProgressDialog;

final class PayTimeoutTask implements Runnable {
    private KwaiPayActivity activity;
    private ProgressDialog dialog;

    PayTimeoutTask(KwaiPayActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            this.dialog.dismiss();
            this.activity.onPayResponse(new PayResponse(-1, "", this.activity.payRequest.getOrderId(), this.activity.payRequest.getOrderSubject()));
        }
    }
}
