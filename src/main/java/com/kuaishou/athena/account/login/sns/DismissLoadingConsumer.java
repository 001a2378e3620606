/*
 * Error callback for an Rx login chain: it closes the loading dialog it was built with, then
 * passes the throwable to ErrorToaster for display.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.LoadingDialog;

import io.reactivex.functions.Consumer;

final class DismissLoadingConsumer implements Consumer {
    private final LoadingDialog loading;

    @Override
    public final void accept(Object object) {
        LoadingDialog loading = this.loading;
        Throwable error = (Throwable) object;
        loading.dismiss();
        ErrorToaster.handle(error);
    }

    DismissLoadingConsumer(LoadingDialog loading) {
        this.loading = loading;
    }
}
