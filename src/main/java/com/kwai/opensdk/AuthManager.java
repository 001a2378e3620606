/*
 * Gates a sign-in on the installed app's API level: when the stored version data names a higher
 * minimum, it shows an update dialog and remembers the activity, version data and dialog.
 * startDownload then fetches the package on a thread of its own, writes it into the external
 * cache, reports percent progress to the dialog and opens the file for install through the app's
 * file provider. tryLaunchAuthorization must have shown the dialog before startDownload, because
 * download reads the fields it set.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Before a sign-in, checks the installed Kwai app against the stored VersionInfo: one that is too
 * old gets the update dialog instead, whose button downloads the new package and opens it for
 * install.
 */
final class AuthManager {
    private static final AuthManager instance = new AuthManager();
    private UpdateDialog dialog;
    private VersionInfo versionInfo;
    private Activity activity;
    private volatile boolean downloading;

    static AuthManager getInstance() {
        return instance;
    }

    /**
     * Returns true when the update dialog was shown, so the request must not be sent.
     */
    final boolean tryLaunchAuthorization(Activity activity) {
        VersionInfo info = SdkUtils.loadVersionInfo(activity);
        // With no stored version data, or an installed level at or above the minimum, the request
        // goes ahead and nothing is kept.
        if (info == null || SdkUtils.getKwaiApiLevel(activity) >= info.minApiLevel) {
            return false;
        }
        this.activity = activity;
        this.versionInfo = info;
        dialog = new UpdateDialog();
        dialog.showUpdateDialog(activity, info);
        return true;
    }

    final boolean isDownloading() {
        return downloading;
    }

    final void startDownload() {
        downloading = true;
        new Thread(this::download, "kwai-download").start();
    }

    private void download() {
        File file = new File(activity.getExternalCacheDir(), "kwai.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(versionInfo.downloadUrl).openConnection();
            // Uses the server's length when it gives one, else the stored size; when neither is
            // positive no progress is reported. For example, 4096 of 8192 bytes gives 50.
            long total = connection.getContentLength() > 0 ? connection.getContentLength() : versionInfo.getSize();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        dialog.onDownloadProgress((int) (done * 100 / total));
                    }
                }
            }
            activity.runOnUiThread(dialog::onDownloadComplete);
            activity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                            "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (Exception e) {
            SdkUtils.logError("AuthManager", "download failed, " + e);
        } finally {
            // Cleared on success and failure alike; the flag is volatile because this thread
            // writes it while isDownloading reads it from others.
            downloading = false;
        }
    }
}
