package com.velbeno.download;

/**
 * Shows the downloads whose request asks for notifications.
 */
public interface DownloadNotificationListener {
    void notifyProgress(DownloadTask task);

    void notifyCompleted(DownloadTask task);

    void cancelNotification(int notificationId);
}
