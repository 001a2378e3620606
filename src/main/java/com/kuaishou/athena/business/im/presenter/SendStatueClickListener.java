/*
 * Routes a tap on the send-status view to the helper's onItemLongPress, passing the presenter's
 * message.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

final class SendStatueClickListener implements View.OnClickListener {
    private final MsgPresenter.SendStatuePresenter presenter;

    @Override
    public final void onClick(View v) {
        MsgPresenter.SendStatuePresenter presenter = this.presenter;
        // Without an injected helper, the tap does nothing.
        if (presenter.messageHelper != null) {
            presenter.messageHelper.onItemLongPress(presenter.message);
        }
    }

    SendStatueClickListener(MsgPresenter.SendStatuePresenter presenter) {
        this.presenter = presenter;
    }
}
