/*
 * Listens to play events for a DetailNetworkPresenter. When manual pause is switched off while the
 * device is on mobile data, it asks the presenter to show its mobile-data dialog.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.detail.event.PlayEvent;
import com.kuaishou.athena.utils.AppEventBus;
import com.velbeno.utility.utils.NetworkUtils;

import io.reactivex.functions.Consumer;

final class NetworkPlayEventListener implements Consumer<PlayEvent> {
    private final DetailNetworkPresenter presenter;

    NetworkPlayEventListener(DetailNetworkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PlayEvent event) throws Exception {
        DetailNetworkPresenter me = this.presenter;
        {
            switch (event) {
                case MANUAL_PAUSE_CHANGED: {
                    // A tag of false means unpaused. The dialog is skipped once needsRefresh is
                    // true, which NetworkPlayClickListener sets when the user chooses to play.
                    if (!(Boolean) PlayEvent.MANUAL_PAUSE_CHANGED.getTag()) {
                        if (!AppEventBus.getInstance().needsRefresh && NetworkUtils.isMobileNetworkConnected(KwaiApp.getInstance())) {
                            me.showMobileDataDialog();
                        }
                    }
                    break;
                }
            }
        }
    }
}
