/*
 * Makes the worker threads for ThreadPools, naming each one threadpool-<pool>-<n> with n counting
 * from 1 per factory, so the network pool's second thread is threadpool-network-2.
 */
package com.kwai.chat.sdk.internal.threadpool;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {
    final String namePrefix;
    final int priority;
    int threadCount;

    NamedThreadFactory(String poolName, int threadPriority) {
        this.namePrefix = poolName;
        this.priority = 5;
        this.threadCount = 0;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        ++threadCount;

        Thread thread = new Thread(runnable, String.format("threadpool-%s-%d", namePrefix, threadCount));

        // Non-daemon threads keep the process alive while they exist; both pools allow idle
        // threads to time out.
        thread.setDaemon(false);
        thread.setPriority(priority);

        return thread;
    }
}
