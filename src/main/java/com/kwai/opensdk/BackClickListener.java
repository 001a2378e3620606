package com.kwai.opensdk;

import android.view.View;

/**
 * The title bar's back button leaves the payment as the back key does.
 */
final class BackClickListener implements View.OnClickListener {
    private final KwaiPayActivity activity;

    BackClickListener(KwaiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.launchHandler();
    }
}
