package com.kwai.chat.common.async.queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs its tasks one after another on its own named thread. */
public final class TaskQueue {
    private final ExecutorService executor;

    public TaskQueue(final String name) {
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    public void post(QueueTask task) {
        executor.execute(task);
    }
}
