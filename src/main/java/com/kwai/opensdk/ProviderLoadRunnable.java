package com.kwai.opensdk;

import android.view.View;

/**
 * Once the providers are laid out, shows the empty view when none can be offered.
 */
final class ProviderLoadRunnable implements Runnable {
    private final KwaiPayActivity activity;

    ProviderLoadRunnable(KwaiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.emptyView.setVisibility(activity.providerAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
