/*
 * Success path of the splash flow. A false value starts MainActivity and true starts nothing;
 * either way the splash sets a fade transition and finishes. The cast requires the value to be a
 * Boolean.
 */
package com.kuaishou.athena;

import android.content.Intent;

import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;

final class SplashNextConsumer implements Consumer {
    private final SplashActivity activity;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        if (!((Boolean) obj).booleanValue()) {
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        }
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        this.activity.finish();
    }

    SplashNextConsumer(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
