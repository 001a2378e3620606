/*
 * Closes the progress dialog when run, but skips that once the activity is finishing, when its
 * window may be going away.
 */
package com.kwai.opensdk;

import android.app.ProgressDialog;

final class DismissProgressRunnable implements Runnable {
    private final KwaiPayActivity activity;
    private final ProgressDialog dialog;

    DismissProgressRunnable(KwaiPayActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
