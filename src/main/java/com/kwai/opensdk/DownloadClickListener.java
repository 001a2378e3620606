/*
 * On click, starts AuthManager's download unless it reports one already running, so repeated taps
 * don't start another.
 */
package com.kwai.opensdk;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    DownloadClickListener() {

    }

    public final void onClick(View v) {
        if (!AuthManager.getInstance().isDownloading()) {
            AuthManager.getInstance().startDownload();
        }
    }
}
