/*
 * Error handler for the logged-in token bind: drops the throwable and calls onError on the
 * callback, doing nothing when the callback is null.
 */
package com.kuaishou.athena.push.api;

import com.velbeno.gifshow.push.callback.PushApiService;

import io.reactivex.functions.Consumer;

final class RegisterFailureConsumer implements Consumer {
    private final PushApiService.RegisterCallback listener;

    RegisterFailureConsumer(PushApiService.RegisterCallback registerCallback) {
        this.listener = registerCallback;
    }

    @Override
    public final void accept(Object obj) {
        if (this.listener != null) {
            this.listener.onError();
        }
    }
}
