package com.velbeno.download;

/**
 * Hears one download's events, on the main thread.
 */
public abstract class DownloadListener {
    public abstract void onStarted();

    public abstract void onProgress(int soFarBytes, int totalBytes);

    /** The download stopped; a failed one ends here too, its task's isError() true and its file gone. */
    public abstract void onPaused();

    public abstract void onCompleted(DownloadTask task);

    /** The file does not fit in the free space of its folder; the download stops. */
    public abstract void onLowStorage();
}
