/*
 * Dialog button handler for playing on mobile data. It sets the app-wide needsRefresh flag and
 * then publishes NETWORK_MOBILE_PLAY.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.content.DialogInterface;

import com.kuaishou.athena.business.detail.event.PlayEvent;
import com.kuaishou.athena.utils.AppEventBus;

final class NetworkPlayClickListener implements DialogInterface.OnClickListener {
    private final DetailNetworkPresenter presenter;

    NetworkPlayClickListener(DetailNetworkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DetailNetworkPresenter me = this.presenter;
        // With this flag set, NetworkPlayEventListener no longer shows the mobile-data dialog when
        // the user later unpauses.
        AppEventBus.getInstance().needsRefresh = true;
        me.playEventSubject.onNext(PlayEvent.NETWORK_MOBILE_PLAY);
    }
}
