package com.kwai.opensdk;

import android.app.ProgressDialog;

/**
 * Picks the Kwai app's pay channel for the chosen provider (2: WeChat Pay, 3: Alipay) and opens the
 * payment on the UI thread.
 */
final class PayPrepareRunnable implements Runnable {
    private final KwaiPayActivity activity;
    private final ProgressDialog dialog;
    private final int providerId;

    PayPrepareRunnable(KwaiPayActivity activity, ProgressDialog dialog, int providerId) {
        this.activity = activity;
        this.dialog = dialog;
        this.providerId = providerId;
    }

    @Override
    public final void run() {
        activity.launchPayOnUiThread(dialog, providerId, providerId == 2 ? "wechat" : "alipay");
    }
}
