package com.velbeno.download;

/**
 * Hears one download's events, on the main thread.
 */
public abstract class DownloadListener {
    public abstract void onStarted();

    public abstract void onProgress(int soFarBytes, int totalBytes);

    public abstract void onPaused();

    public abstract void onCompleted(DownloadTask task);

    /** The file does not fit in the free space of its folder; the download stops. */
    public abstract void onLowStorage();
}
