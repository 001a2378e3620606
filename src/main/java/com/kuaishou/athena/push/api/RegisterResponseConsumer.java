/*
 * Success handler for the logged-in token bind: casts the emitted value to PushRegisterResponse
 * and passes it to onSuccess. A null callback ignores it, and a value of any other type throws
 * ClassCastException.
 */
package com.kuaishou.athena.push.api;

import com.velbeno.gifshow.push.callback.PushApiService;
import com.velbeno.gifshow.push.model.PushRegisterResponse;

import io.reactivex.functions.Consumer;

final class RegisterResponseConsumer implements Consumer {
    private final PushApiService.RegisterCallback listener;

    RegisterResponseConsumer(PushApiService.RegisterCallback registerCallback) {
        this.listener = registerCallback;
    }

    @Override
    public final void accept(Object obj) {
        if (this.listener != null) {
            this.listener.onSuccess((PushRegisterResponse) obj);
        }
    }
}
