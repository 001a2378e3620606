/*
 * Shows a non-cancelable update prompt with the download size and a button that starts the
 * download, then reuses the same views to show progress and completion. showUpdateDialog must run
 * first: it records the activity and the views, and the progress and completion methods do nothing
 * while the activity is unset or finishing. Progress updates reach the UI thread through
 * DownloadProgressTask, which reads the package-private view fields.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

final class UpdateDialog {
    private Activity activity;
    /**
     * Package-private so DownloadProgressTask can update these views.
     */
    TextView messageView;
    TextView titleView;
    Button okButton;
    private String message;
    private AlertDialog dialog;
    View splitView;

    final void showUpdateDialog(Activity activityz, VersionInfo versionInfo) {
        if (activityz != null && !activityz.isFinishing()) {
            this.activity = activityz;
            // Back can't dismiss it: setCancelable(false) is set and BackKeyListener consumes
            // Back.
            dialog = (new android.app.AlertDialog.Builder(activityz)).setCancelable(false).setOnKeyListener(new BackKeyListener()).show();
            Window window = this.dialog.getWindow();
            // The builder's default content is replaced by the alert_dialog_update layout,
            // resolved by name in the activity's package.
            window.setContentView(SdkUtils.getLayoutId(activityz, "alert_dialog_update"));
            this.titleView = (TextView) SdkUtils.findViewByName(activityz, window, "tv_dialog_title");
            this.titleView.setText("游戏更新提示");
            this.messageView = (TextView) SdkUtils.findViewByName(activityz, window, "tv_dialog_message");
            StringBuilder builder = new StringBuilder();
            builder.append("游戏版本过低，请前往下载最新版本(");
            String string;
            long size = versionInfo.getSize();
            // Sizes of at least 1 GiB show in G, at least 1 MiB in M, otherwise in K, with two
            // decimals: 5242880 bytes gives 5.00M, 1536 gives 1.50K.
            if (size >= 1024 * 1024 * 1024) {
                string = String.format("%.2fG", size / (float) (1024 * 1024 * 1024));
            } else {
                if (size >= 1024 * 1024) {
                    string = String.format("%.2fM", size / (float) (1024 * 1024));
                } else {
                    string = String.format("%.2fK", size / (float) 1024);
                }
            }
            builder.append(string);
            builder.append(")");
            this.message = builder.toString();
            this.messageView.setText(this.message);
            this.splitView = SdkUtils.findViewByName(activityz, window, "v_dialog_split");
            this.okButton = (Button) SdkUtils.findViewByName(activityz, window, "tv_dialog_ok");
            this.okButton.setText("前往下载");
            this.okButton.setOnClickListener(new DownloadClickListener());
        }
    }

    final void onDownloadProgress(int progress) {
        if (this.activity != null && !this.activity.isFinishing()) {
            // Posted to the UI thread, so this can be called from the download thread.
            this.activity.runOnUiThread(new DownloadProgressTask(this, progress));
        }
    }

    final void onDownloadComplete() {
        // Changes views directly, so it must be called on the UI thread.
        if (this.activity != null && !this.activity.isFinishing()) {
            if (this.titleView != null) {
                this.titleView.setVisibility(View.INVISIBLE);
            }

            if (this.messageView != null) {
                this.messageView.setText("下载完成");
            }

            if (this.splitView != null) {
                this.splitView.setVisibility(View.INVISIBLE);
            }

            if (this.okButton != null) {
                this.okButton.setVisibility(View.INVISIBLE);
            }

        }
    }
}
