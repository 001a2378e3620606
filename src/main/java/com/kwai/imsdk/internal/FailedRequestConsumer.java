/*
 * Reports a failed request to an optional ActionCallback as error code -2 with fixed text,
 * ignoring the value it receives; a null callback does nothing.
 */
package com.kwai.imsdk.internal;

import io.reactivex.functions.Consumer;

import com.kwai.imsdk.ActionCallback;

public final class FailedRequestConsumer implements Consumer {
    private ActionCallback callback;

    public FailedRequestConsumer(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        if (callback != null) {
            callback.onError(-2, "request failed, no value return");
        }
    }
}
