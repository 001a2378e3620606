/*
 * Error path of the splash flow. Whatever the error, it sets a fade transition, starts
 * MainActivity and finishes the splash, so a failed match-stage request still reaches the main
 * screen.
 */
package com.kuaishou.athena;

import android.content.Intent;

import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;

final class SplashErrorConsumer implements Consumer {
    private final SplashActivity activity;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }

    SplashErrorConsumer(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
