/*
 * Error consumer used by SnsLoginPanel.loginWithSns. It dismisses the loading dialog shown for
 * that login attempt, then hands the throwable to ErrorToaster.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.LoadingDialog;

import io.reactivex.functions.Consumer;

final class DismissLoadingOnErrorConsumer implements Consumer {
    private final LoadingDialog loading;

    @Override
    public final void accept(Object object) {
        LoadingDialog loading = this.loading;
        Throwable error = (Throwable) object;
        loading.dismiss();
        ErrorToaster.handle(error);
    }

    DismissLoadingOnErrorConsumer(LoadingDialog loading) {
        this.loading = loading;
    }
}
