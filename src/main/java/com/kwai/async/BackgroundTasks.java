package com.kwai.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs short jobs off the main thread on the shared executor of {@link AsyncExecutors}.
 */
public final class BackgroundTasks {
    private BackgroundTasks() {
    }

    public static void execute(Runnable task) {
        AsyncExecutors.Holder.INSTANCE.executor.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return AsyncExecutors.Holder.INSTANCE.executor.submit(task);
    }

    public static ExecutorService newFixedThreadPool(String name, int threads) {
        return Executors.newFixedThreadPool(threads, new NamedThreadFactory(name));
    }
}
