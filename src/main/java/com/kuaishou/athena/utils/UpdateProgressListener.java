package com.kuaishou.athena.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.galvivo.uget.R;
import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadTask;

import java.io.File;

/**
 * Shows a forced update's download in its progress dialog (in KB) and opens the installer when it
 * is done.
 */
final class UpdateProgressListener extends DownloadListener {
    private final UpdateManager updateManager;
    private final ProgressDialog dialog;

    UpdateProgressListener(UpdateManager updateManager, ProgressDialog dialog) {
        this.updateManager = updateManager;
        this.dialog = dialog;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(int soFarBytes, int totalBytes) {
        dialog.setMax(totalBytes / 1024);
        dialog.setProgress(soFarBytes / 1024);
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onCompleted(DownloadTask task) {
        dialog.dismiss();
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(updateManager.activity,
                        updateManager.activity.getPackageName() + ".fileprovider", new File(task.getPath())),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        updateManager.activity.startActivity(install);
    }

    @Override
    public void onLowStorage() {
        dialog.dismiss();
        ToastUtil.showToast(R.string.no_space);
    }
}
