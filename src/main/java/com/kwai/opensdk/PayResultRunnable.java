/*
 * Runs on the UI thread after payment preparation: unless the activity is finishing, it dismisses
 * the progress dialog and starts the payment app, and any launch code other than 1 becomes a
 * PayResponse for handleResponse with the request's order and app ids.
 */
package com.kwai.opensdk;

import android.app.ProgressDialog;

final class PayResultRunnable implements Runnable {
    private KwaiPayActivity activity;
    private ProgressDialog dialog;
    private String channel;
    private int providerId;

    PayResultRunnable(KwaiPayActivity activity, ProgressDialog dialog, String channel, int providerId) {
        this.activity = activity;
        this.dialog = dialog;
        this.channel = channel;
        this.providerId = providerId;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            this.dialog.dismiss();
            int launchKwaiPay = this.activity.launchKwaiPay(this.channel, this.providerId);
            if (launchKwaiPay != 1) {
                this.activity.handleResponse(new PayResponse(launchKwaiPay, "", this.activity.payRequest.getOrderId(), this.activity.payRequest.getAppId()));
            }
        }
    }
}
