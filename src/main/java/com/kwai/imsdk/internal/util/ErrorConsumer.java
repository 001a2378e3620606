package com.kwai.imsdk.internal.util;

import com.kwai.chat.tracer.KwaiLog;

import io.reactivex.functions.Consumer;

/** Logs the error of an IM request; subclasses add their own handling in onError. */
public class ErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable throwable) {
        KwaiLog.error(throwable);
    }
}
