/*
 * Reports a long-pressed image message to the presenter's helper as selected, if a helper has been
 * injected.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

final class ImageMsgLongClickListener implements View.OnLongClickListener {
    private final ImageMsgPresenter presenter;

    @Override
    public final boolean onLongClick(View v) {
        ImageMsgPresenter presenter = this.presenter;
        if (presenter.messageHelper != null) {
            presenter.messageHelper.onItemSelected(presenter.message);
        }
        // The press is consumed even when there is no helper, so no click follows.
        return true;
    }

    ImageMsgLongClickListener(ImageMsgPresenter presenter) {
        this.presenter = presenter;
    }
}
