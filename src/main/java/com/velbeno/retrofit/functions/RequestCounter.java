/*
 * Process-wide counters of finished and failed requests, with a ready-made Action and Consumer for
 * an Observable's completion and error callbacks. Atomic increments keep the counts right when
 * callbacks run on different threads.
 */
package com.velbeno.retrofit.functions;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestCounter {
    public static final AtomicInteger completeCount = new AtomicInteger(0);
    public static final AtomicInteger errorCount = new AtomicInteger(0);

    public static final io.reactivex.functions.Action completeAction = new io.reactivex.functions.Action() {
        @Override
        public void run() {
            completeCount.incrementAndGet();
        }
    };

    public static final Consumer<Throwable> errorAction = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            errorCount.incrementAndGet();
        }
    };
}
