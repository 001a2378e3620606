/*
 * Handles a tap on one navigator tab: it moves the adapter's selection and tells the adapter's
 * listener which channel was picked.
 */
package com.kuaishou.athena.business.channel.ui;

import android.view.View;

final class NavigatorClickListener implements View.OnClickListener {
    private final ChannelNavigatorAdapter navigator;
    private final int position;

    NavigatorClickListener(ChannelNavigatorAdapter channelNavigatorAdapter, int i) {
        navigator = channelNavigatorAdapter;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        ChannelNavigatorAdapter navigator = this.navigator;
        int i = this.position;
        // Tapping the tab that is already selected skips the callback, but the list is still
        // rebound.
        if (navigator.selectedIndex != i) {
            navigator.selectedIndex = i;
            if (navigator.listener != null) {
                if (i == 0) {
                    // The fixed first tab reports index -1 with the parent channel. Other tabs
                    // report their mChannels index, so position 2 gives index 1 and
                    // mChannels.get(1).
                    navigator.listener.onSelected(-1, navigator.channel);
                } else {
                    navigator.listener.onSelected(i - 1, navigator.channel.mChannels.get(i - 1));
                }
            }
        }
        // Rebinds every row so the old tab loses bold and the new one gains it.
        navigator.notifyDataSetChanged();
    }
}
