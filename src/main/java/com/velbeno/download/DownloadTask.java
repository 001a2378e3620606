/*
 * Performs one HTTP download on a manager executor thread: fetches the URL with the manager's
 * OkHttp client, checks the folder's free space, streams the body to
 * destinationDir/destinationFileName and counts the bytes. Listener events are posted to the main
 * thread through a shared Handler, while notifier calls happen on the worker thread, each gated by
 * a bit of the request's notificationVisibility. Byte counts and the error flag are volatile so
 * either thread reads current values.
 */
package com.velbeno.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One download: fetches the request's URL and writes the body to its file, reporting progress to
 * its listener and, when the request asks for it, to the manager's notification listener.
 */
public final class DownloadTask implements Runnable {
    /** Notification visibility bits: progress while running, and the finished download. */
    public static final int NOTIFY_PROGRESS = 1;
    public static final int NOTIFY_COMPLETED = 2;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class DownloadRequest {
        final String url;
        String destinationDir;
        String destinationFileName;
        /**
         * Bitmask of NOTIFY_ flags; the default 0 shows nothing, and 3 shows both progress and
         * completion.
         */
        int notificationVisibility;

        public DownloadRequest(String url) {
            this.url = url;
        }

        public final DownloadRequest setDestinationDir(String dir) {
            destinationDir = dir;
            return this;
        }

        public final DownloadRequest setDestinationFileName(String fileName) {
            destinationFileName = fileName;
            return this;
        }

        public final DownloadRequest setNotificationVisibility(int visibility) {
            notificationVisibility = visibility;
            return this;
        }
    }

    private final DownloadManager manager;
    private final int id;
    private final DownloadRequest request;
    private final DownloadListener listener;
    private volatile int soFarBytes;
    private volatile int totalBytes;
    private volatile boolean error;

    DownloadTask(DownloadManager manager, int id, DownloadRequest request, DownloadListener listener) {
        this.manager = manager;
        this.id = id;
        this.request = request;
        this.listener = listener;
    }

    public final int getId() {
        return id;
    }

    public final String getFilename() {
        return request.destinationFileName;
    }

    public final String getPath() {
        // With no destination dir set, the File constructor yields just the file name, a relative
        // path.
        return new File(request.destinationDir, request.destinationFileName).getPath();
    }

    public final int getSmallFileSoFarBytes() {
        return soFarBytes;
    }

    public final int getSmallFileTotalBytes() {
        return totalBytes;
    }

    /** A task is never paused here: it runs until it completes or fails. */
    public final boolean isPaused() {
        return false;
    }

    public final boolean isError() {
        return error;
    }

    @Override
    public final void run() {
        post(() -> listener.onStarted());
        File file = new File(getPath());
        try (Response response = manager.client.newCall(new Request.Builder().url(request.url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server gives no length; then the space check below
            // cannot fail, and the total is filled in after reading.
            totalBytes = (int) response.body().contentLength();
            file.getParentFile().mkdirs();
            // Example: 50,000,000 bytes against 20,000,000 usable stops here before any file is
            // opened; the response still closes through the try.
            if (totalBytes > file.getParentFile().getUsableSpace()) {
                error = true;
                post(() -> listener.onLowStorage());
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    soFarBytes += n;
                    // Each chunk read, up to 8192 bytes, raises one progress event and one
                    // progress notification; soFar snapshots the count because the lambda runs
                    // later on the main thread.
                    int soFar = soFarBytes;
                    post(() -> listener.onProgress(soFar, totalBytes));
                    notify(NOTIFY_PROGRESS, false);
                }
            }
            // Example: a length of -1 with 30,000 bytes read gives a total of 30,000 for
            // onCompleted.
            if (totalBytes <= 0) {
                totalBytes = soFarBytes;
            }
            post(() -> listener.onCompleted(this));
            notify(NOTIFY_COMPLETED, true);
        } catch (IOException e) {
            // Reached on a non-2xx status, a network failure or a write error; the partial file is
            // deleted and the failure is reported as onPaused, with isError true.
            error = true;
            file.delete();
            post(() -> listener.onPaused());
            notify(NOTIFY_PROGRESS, false);
        }
    }

    private void post(Runnable event) {
        // A task without a listener skips these events but still sends notifications.
        if (listener != null) {
            mainHandler.post(event);
        }
    }

    private void notify(int kind, boolean completed) {
        DownloadNotificationListener notifier = manager.notificationListener;
        // Example: visibility 2 skips every progress notification and shows only the completed
        // one.
        if (notifier != null && (request.notificationVisibility & kind) != 0) {
            if (completed) {
                notifier.notifyCompleted(this);
            } else {
                notifier.notifyProgress(this);
            }
        }
    }
}
