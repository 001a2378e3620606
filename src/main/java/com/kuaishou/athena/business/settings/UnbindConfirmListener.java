package com.kuaishou.athena.business.settings;

import android.content.DialogInterface;

import io.reactivex.n;

final class UnbindConfirmListener implements DialogInterface.OnClickListener {
    private final n emitter;
    private final String platform;

    UnbindConfirmListener(n nVar, String str) {
        this.emitter = nVar;
        this.platform = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored. Any click passes the emitter and platform to emitValue.
        AccountSettingsActivity.emitValue(this.emitter, this.platform);
    }
}
