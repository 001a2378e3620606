/*
 * When the unbind dialog's OK button is pressed, passes this dialog's emitter and the platform to
 * AccountSettingsActivity.emitValue. The clicked index is ignored.
 */
package com.kuaishou.athena.business.settings;

import android.content.DialogInterface;

import io.reactivex.ObservableEmitter;

final class UnbindConfirmListener implements DialogInterface.OnClickListener {
    private final ObservableEmitter emitter;
    private final String platform;

    UnbindConfirmListener(ObservableEmitter nVar, String str) {
        this.emitter = nVar;
        this.platform = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccountSettingsActivity.emitValue(this.emitter, this.platform);
    }
}
