/*
 * Runs submitted work on a lazily built pool of 2 to 4 threads with a 4-slot queue, and sends
 * anything that pool rejects to a one-thread backup pool with an unbounded queue. submit calls
 * init every time, but init is synchronized and checks the volatile flag, so the pools are built
 * only once. Idle threads in both pools time out, core threads included, after 30 and 15 seconds.
 */
package com.kwai.chat.sdk.internal.threadpool;

import com.kwai.chat.tracer.KwaiLog;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

    private static ThreadPoolExecutor executor;

    private static volatile boolean initialized = false;

    private static synchronized void init() {
        if (!initialized) {
            final ThreadPoolExecutor backupExecutor = new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), newThreadFactory("backup"));
            backupExecutor.allowCoreThreadTimeOut(true);

            // Work rejected by the main pool is handed to the backup pool
            RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler() {
                @Override
                public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                    // The rejected runnable is the FutureTask made by submit, so the Future the
                    // caller holds still completes once the backup thread runs it.
                    backupExecutor.execute(runnable);

                    KwaiLog.log("Thread pool executor: reject work, put into backup pool");
                }
            };

            // Threads beyond the 2 core ones start only when the 4-slot queue is full. With 4
            // threads busy and 4 tasks queued, the next task goes to the backup pool.
            executor = new ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(4), newThreadFactory("network"), rejectedExecutionHandler);
            executor.allowCoreThreadTimeOut(true);

            // The flag is set only after both executors exist, so a throw partway leaves the next
            // submit to try the build again.
            initialized = true;
        }
    }

    private static ThreadFactory newThreadFactory(String poolName) {
        return new NamedThreadFactory(poolName, 5);
    }

    /**
     * Logs and returns null when building the pool or submitting throws an Exception, so callers
     * can get a null Future.
     */
    public static Future<?> submit(Runnable runnable) {
        Future<?> future = null;
        try {
            init();

            future = executor.submit(runnable);
        } catch (Exception e) {
            KwaiLog.logThrowable(e);
        }
        return future;
    }
}
