package com.kwai.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor for work that has no pool of its own.
 */
public final class AsyncExecutors {
    public final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("async-executor"));

    private AsyncExecutors() {
    }

    public static final class Holder {
        public static final AsyncExecutors INSTANCE = new AsyncExecutors();
    }
}
