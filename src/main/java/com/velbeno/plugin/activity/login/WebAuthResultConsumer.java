/*
 * RxJava Consumer that ignores the emitted value and ends the web login by setting RESULT_OK on
 * the client's activity and finishing it, each time an item arrives.
 */
package com.velbeno.plugin.activity.login;

import android.app.Activity;

import io.reactivex.functions.Consumer;

final class WebAuthResultConsumer implements Consumer {
    private final WebAuthActivity.WebAuthViewClient host;

    @Override
    public final void accept(Object o) {
        WebAuthActivity.WebAuthViewClient wrapper = this.host;
        wrapper.activity.setResult(Activity.RESULT_OK);
        wrapper.activity.finish();
    }

    WebAuthResultConsumer(WebAuthActivity.WebAuthViewClient host) {
        this.host = host;
    }
}
