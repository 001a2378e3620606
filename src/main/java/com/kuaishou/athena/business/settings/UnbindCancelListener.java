/*
 * When the unbind confirmation dialog is cancelled, passes its emitter to
 * AccountSettingsActivity.emitCancel. This lets the cancel reach the stream that
 * UnbindDialogSubscriber opened.
 */
package com.kuaishou.athena.business.settings;

import android.content.DialogInterface;

import io.reactivex.ObservableEmitter;

final class UnbindCancelListener implements DialogInterface.OnCancelListener {
    private final ObservableEmitter emitter;

    UnbindCancelListener(ObservableEmitter nVar) {
        this.emitter = nVar;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AccountSettingsActivity.emitCancel(this.emitter);
    }
}
