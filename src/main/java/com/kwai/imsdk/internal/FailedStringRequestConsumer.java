/*
 * Reports a failed request to an optional ResultCallback with fixed text and no code, ignoring the
 * value it receives; a null callback does nothing.
 */
package com.kwai.imsdk.internal;

import io.reactivex.functions.Consumer;

import com.kwai.imsdk.ResultCallback;

public final class FailedStringRequestConsumer implements Consumer {
    private ResultCallback callback;

    public FailedStringRequestConsumer(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        if (callback != null) {
            callback.onError("request failed, no value return");
        }
    }
}
