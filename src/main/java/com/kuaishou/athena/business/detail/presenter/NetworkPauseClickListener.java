/*
 * Dialog button handler that publishes MANUAL_PAUSE_CHANGED with a tag of true on the presenter's
 * play-event subject.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.content.DialogInterface;

import com.kuaishou.athena.business.detail.event.PlayEvent;

final class NetworkPauseClickListener implements DialogInterface.OnClickListener {
    private final DetailNetworkPresenter presenter;

    NetworkPauseClickListener(DetailNetworkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Listeners read the value back through PlayEvent.MANUAL_PAUSE_CHANGED.getTag(), and true
        // means paused.
        this.presenter.playEventSubject.onNext(PlayEvent.MANUAL_PAUSE_CHANGED.setTag(true));
    }
}
