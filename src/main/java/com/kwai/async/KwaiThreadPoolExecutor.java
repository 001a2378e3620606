/*
 * A ThreadPoolExecutor with no behaviour of its own; the constructor hands the pool sizes,
 * keep-alive, queue and thread factory unchanged to the superclass.
 */
package com.kwai.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class KwaiThreadPoolExecutor extends ThreadPoolExecutor {
    public KwaiThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
