package com.kuaishou.athena.business.channel.presenter;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog disposes the pending request so its result callbacks never run.
 */
final class FeedClickPresenter$1 implements DialogInterface.OnCancelListener {
    final FeedClickPresenter presenter;

    FeedClickPresenter$1(FeedClickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.presenter.requestDisposable != null) {
            this.presenter.requestDisposable.dispose();
            this.presenter.requestDisposable = null;
        }
    }
}
