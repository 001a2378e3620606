/*
 * Reports a long press on a shared-video message to the presenter's listener as a selection of
 * presenter.message.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

final class ShareVideoLongClickListener implements View.OnLongClickListener {
    private final ShareVideoMsgPresenter presenter;

    ShareVideoLongClickListener(ShareVideoMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onLongClick(View view) {
        ShareVideoMsgPresenter presenter = this.presenter;
        if (presenter.listener != null) {
            presenter.listener.onItemSelected(presenter.message);
        }
        // Returns true even when there is no listener, so the long press is always consumed.
        return true;
    }
}
