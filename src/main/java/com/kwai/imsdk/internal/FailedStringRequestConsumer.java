package com.kwai.imsdk.internal;

import io.reactivex.functions.Consumer;

import com.kwai.imsdk.ResultCallback2;

/**
 * Error consumer that reports only a fixed message. The received value is ignored, and nothing
 * happens when callback is null.
 */
public final class FailedStringRequestConsumer implements Consumer {
    private ResultCallback2 callback;

    public FailedStringRequestConsumer(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        if (callback != null) {
            callback.onError("request failed, no value return");
        }
    }
}
