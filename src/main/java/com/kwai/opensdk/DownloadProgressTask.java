/*
 * Posted to the UI thread by UpdateDialog.onDownloadProgress; hides the dialog's title, split view
 * and button and writes the progress into its message.
 */
package com.kwai.opensdk;

import android.view.View;

final class DownloadProgressTask implements Runnable {
    private UpdateDialog dialog;
    private int progress;

    DownloadProgressTask(UpdateDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Each view is null-checked because the fields stay null until showUpdateDialog has run.
        if (this.dialog.titleView != null) {
            this.dialog.titleView.setVisibility(View.INVISIBLE);
        }

        if (this.dialog.messageView != null) {
            // %% prints a literal percent sign, so progress 42 shows 42 followed by %.
            this.dialog.messageView.setText(String.format("正在下载%d%%", this.progress));
        }

        if (this.dialog.splitView != null) {
            this.dialog.splitView.setVisibility(View.INVISIBLE);
        }

        if (this.dialog.okButton != null) {
            this.dialog.okButton.setVisibility(View.INVISIBLE);
        }
    }
}
