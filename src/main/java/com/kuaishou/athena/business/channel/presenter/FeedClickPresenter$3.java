package com.kuaishou.athena.business.channel.presenter;

import com.kuaishou.athena.utils.ErrorToaster;

import io.reactivex.functions.Consumer;

/**
 * On failure the dialog is dismissed, the in-flight request is cleared and the error is handed to
 * ErrorToaster.
 */
final class FeedClickPresenter$3 implements Consumer<Throwable> {
    final FeedClickPresenter presenter;

    FeedClickPresenter$3(FeedClickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable error) throws Exception {
        if (this.presenter.loadingDialog != null) {
            this.presenter.loadingDialog.dismiss();
        }
        this.presenter.requestDisposable = null;
        ErrorToaster.handle(error);
    }
}
