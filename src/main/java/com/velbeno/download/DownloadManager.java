package com.velbeno.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * Runs downloads in the background, each into the file its request names.
 */
public final class DownloadManager {
    public static final class Holder {
        private static final DownloadManager INSTANCE = new DownloadManager();

        public static DownloadManager getInstance() {
            return INSTANCE;
        }
    }

    final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final AtomicInteger lastId = new AtomicInteger();
    DownloadNotificationListener notificationListener;

    public final void setNotificationListener(DownloadNotificationListener listener) {
        notificationListener = listener;
    }

    public final int start(DownloadTask.DownloadRequest request) {
        return start(request, null);
    }

    /**
     * Returns the new task's id, which is also the id of its notification.
     */
    public final int start(DownloadTask.DownloadRequest request, DownloadListener listener) {
        DownloadTask task = new DownloadTask(this, lastId.incrementAndGet(), request, listener);
        executor.execute(task);
        return task.getId();
    }
}
