/*
 * Passes the tapped row's position to the activity's provider adapter as the selected index; the
 * adapter holds the selection, and this listener keeps no state.
 */
package com.kwai.opensdk;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a provider selects it.
 */
final class ProviderItemClickListener implements AdapterView.OnItemClickListener {
    private final KwaiPayActivity activity;

    ProviderItemClickListener(KwaiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.providerAdapter.setSelectedIndex(position);
    }
}
