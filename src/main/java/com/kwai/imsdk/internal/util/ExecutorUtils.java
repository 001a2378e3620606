package com.kwai.imsdk.internal.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The IM layer's own thread: sign-in, sending and listener calls run on it in order. */
public final class ExecutorUtils {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "im-worker");
        thread.setDaemon(true);
        return thread;
    });
}
