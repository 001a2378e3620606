package com.kwai.opensdk;

import android.view.View;

/**
 * Shows the order on the page once it is read, and hides the loading view.
 */
final class PayInfoLoadRunnable implements Runnable {
    private final KwaiPayActivity activity;

    PayInfoLoadRunnable(KwaiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final String subject = activity.payRequest.getOrderSubject();
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.subjectView.setText(subject);
                activity.loadingView.setVisibility(View.GONE);
            }
        });
    }
}
