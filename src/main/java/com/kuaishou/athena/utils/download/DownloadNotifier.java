/*
 * Builds custom RemoteViews notifications for a download task's progress and completion, and posts
 * them through one shared main-looper Handler that spaces posts for the same task at least 110 ms
 * apart. The task id is used as the notification id, as the Handler message's what, and as the
 * PendingIntent request code. notifyProgress and notifyCompleted each remove any queued message
 * for that id before sending a new one, so only the newest notification for a task waits in the
 * queue. cancelNotification drops queued messages first and then cancels the shown notification.
 */
package com.kuaishou.athena.utils.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.kuaishou.athena.KwaiApp;
import com.galvivo.uget.R;
import com.velbeno.download.DownloadNotificationListener;
import com.velbeno.download.DownloadTask;
import com.velbeno.utility.TextUtil;

import java.io.File;

public final class DownloadNotifier implements DownloadNotificationListener {
    /**
     * Static, so every notifier instance shares the same queue and the same per-id timestamps;
     * bound to the main looper, so NotificationManager.notify runs on the main thread.
     */
    private static final Handler handler = new NotificationThrottleHandler();

    private static PendingIntent createCancelIntent(DownloadTask downloadTask) {
        Intent i = new Intent("uget.download.intent.action.DOWNLOAD_CANCEL");
        i.putExtra("uget.download.intent.action.EXTRA_TASK_ID", downloadTask.getId());
        // Request code is the task id and FLAG_UPDATE_CURRENT replaces the extras, so each task
        // keeps one cancel PendingIntent. The pause and resume intents below use the same request
        // code but a different action, so they do not overwrite this one.
        return PendingIntent.getBroadcast(KwaiApp.getInstance(), downloadTask.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public final void notifyProgress(DownloadTask downloadTask) {
        RemoteViews contentView = new RemoteViews(KwaiApp.getInstance().getPackageName(), R.layout.notification_download_progress);
        // A paused task and a failed task share one look: pause icon and status, a "resume"
        // control and the secondary button background.
        contentView.setImageViewResource(R.id.download_icon, isPausedOrError(downloadTask) ? R.drawable.icon_download_pause : R.drawable.icon_download_resume);
        contentView.setTextViewText(R.id.download_status, isPausedOrError(downloadTask) ? TextUtil.getString(KwaiApp.getInstance(), R.string.download_pause) : TextUtil.getString(KwaiApp.getInstance(), R.string.downloading));
        contentView.setTextViewText(R.id.download_name, downloadTask.getFilename());
        // Shows sizes as "so far/total" in megabytes, e.g. "3.00MB/12.00MB".
        contentView.setTextViewText(R.id.download_percent, formatMegabytes(downloadTask.getSmallFileSoFarBytes()) + "/" + formatMegabytes(downloadTask.getSmallFileTotalBytes()));
        contentView.setTextViewText(R.id.download_control_text, isPausedOrError(downloadTask) ? TextUtil.getString(KwaiApp.getInstance(), R.string.download_resume) : TextUtil.getString(KwaiApp.getInstance(), R.string.download_pause));
        contentView.setTextColor(R.id.download_control_text, isPausedOrError(downloadTask) ? KwaiApp.getInstance().getResources().getColor(R.color.notification_download_resume_text_color) : KwaiApp.getInstance().getResources().getColor(R.color.notification_download_pause_text_color));
        contentView.setImageViewResource(R.id.download_control_background, isPausedOrError(downloadTask) ? R.drawable.button_secondary : R.drawable.button_primary);
        // Percent of 100 from the byte counts, e.g. 3,145,728 of 12,582,912 bytes gives 25.
        contentView.setProgressBar(R.id.download_progress, 100, (int) (downloadTask.getSmallFileSoFarBytes() * 100.0f / downloadTask.getSmallFileTotalBytes()), false);
        // The control button sends a resume broadcast when the task is paused or failed and a
        // pause broadcast otherwise.
        Intent pauseIntent = new Intent(isPausedOrError(downloadTask) ? "uget.download.intent.action.DOWNLOAD_RESUME" : "uget.download.intent.action.DOWNLOAD_PAUSE");
        pauseIntent.putExtra("uget.download.intent.action.EXTRA_TASK_ID", downloadTask.getId());
        contentView.setOnClickPendingIntent(R.id.download_control, PendingIntent.getBroadcast(KwaiApp.getInstance(), downloadTask.getId(), pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        contentView.setOnClickPendingIntent(R.id.download_cancel, createCancelIntent(downloadTask));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(KwaiApp.getInstance())
                .setContent(contentView)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.drawable.app_icon);
        // Drops a still-queued or throttled notification for this task so a stale state cannot be
        // posted after this one.
        handler.removeMessages(downloadTask.getId());
        handler.obtainMessage(downloadTask.getId(), builder.build()).sendToTarget();
    }

    @Override
    public final void notifyCompleted(DownloadTask downloadTask) {
        RemoteViews contentView = new RemoteViews(KwaiApp.getInstance().getPackageName(), R.layout.notification_download_completed);
        contentView.setTextViewText(R.id.download_name, downloadTask.getFilename());
        // The apk prompt formats the bytes downloaded so far, while other files show the total
        // size.
        contentView.setTextViewText(R.id.download_detail, downloadTask.getFilename().endsWith(".apk") ? TextUtil.getString(KwaiApp.getInstance(), R.string.download_apk_success_prompt, formatMegabytes(downloadTask.getSmallFileSoFarBytes())) : TextUtil.getString(KwaiApp.getInstance(), R.string.download_file_success_prompt, formatMegabytes(downloadTask.getSmallFileTotalBytes())));
        contentView.setOnClickPendingIntent(R.id.download_cancel, createCancelIntent(downloadTask));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(KwaiApp.getInstance())
                .setContent(contentView)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setAutoCancel(true);
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity starts from a notification, not from an
        // activity; the read grant lets the viewer open the content URI.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String mimeType = TextUtil.getMimeType(downloadTask.getFilename());
        if (TextUtil.isEmpty((CharSequence) mimeType)) {
            // Files whose type can't be derived from the name are opened as plain text.
            mimeType = "text/plain";
        }
        // The file is exposed through the app's FileProvider with authority
        // "<package>.fileprovider" rather than as a file path.
        i.setDataAndType(FileProvider.getUriForFile(KwaiApp.getInstance(), KwaiApp.getInstance().getPackageName() + ".fileprovider",
                new File(downloadTask.getPath())), mimeType);
        builder.setContentIntent(PendingIntent.getActivity(KwaiApp.getInstance(), downloadTask.getId(), i, PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(R.drawable.app_icon);
        handler.removeMessages(downloadTask.getId());
        handler.obtainMessage(downloadTask.getId(), builder.build()).sendToTarget();
    }

    @Override
    public final void cancelNotification(int notificationId) {
        // Removing queued messages first keeps a delayed, throttled post from bringing the
        // notification back after it is cancelled.
        handler.removeMessages(notificationId);
        NotificationManager mNotificationManager = (NotificationManager) KwaiApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationId);
    }

    private static boolean isPausedOrError(DownloadTask downloadTask) {
        return downloadTask.isPaused() || downloadTask.isError();
    }

    private static String formatMegabytes(long bytes) {
        // Converts bytes to megabytes with two decimals, e.g. 1,572,864 bytes gives "1.50MB".
        return String.format("%.2fMB", bytes / 1024.0f / 1024.0f);
    }

    /**
     * Throttles notifications per id: a post that comes too soon after the last one for the same
     * id is re-queued until 110 ms have passed.
     */
    private static final class NotificationThrottleHandler
            extends Handler {

        /**
         * Time of the last actual notify, keyed by notification id; entries are never removed.
         */
        private final SparseArray<Long> lastNotifyTimes = new SparseArray<>();

        public NotificationThrottleHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            Long lastNotifyTime = lastNotifyTimes.get(msg.what);
            // Example: the last notify was at t=1000 ms and this message runs at t=1040, so it is
            // re-sent with a delay of 1000 + 110 - 1040 = 70 ms.
            if (lastNotifyTime != null && System.currentTimeMillis() - lastNotifyTime < 110) {
                // need throttle
                Message message = Message.obtain(msg);
                this.sendMessageDelayed(message, lastNotifyTime + 110 - System.currentTimeMillis());
            } else {
                NotificationManager mNotificationManager = (NotificationManager) KwaiApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(msg.what, (Notification) msg.obj);
                // Records the post time that the next message for this id is measured against.
                lastNotifyTimes.put(msg.what, System.currentTimeMillis());
            }
        }
    }
}
