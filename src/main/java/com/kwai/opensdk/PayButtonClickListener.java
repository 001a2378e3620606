/*
 * On click, starts payment in KwaiPayActivity with the provider currently selected in its provider
 * adapter.
 */
package com.kwai.opensdk;

import android.view.View;

final class PayButtonClickListener implements View.OnClickListener {
    private KwaiPayActivity activity;

    PayButtonClickListener(KwaiPayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.showProgressAndPay(this.activity.providerAdapter.getSelectedProviderId());
    }
}
