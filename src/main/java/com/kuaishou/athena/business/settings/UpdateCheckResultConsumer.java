/*
 * Handles an unwrapped update-check response. It shows the update dialog when an upgrade is
 * offered and otherwise reports that there is no new version. In both cases it then dismisses the
 * loading dialog that CheckUpdateListener opened.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.model.response.UpdateResponse;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.utils.UpdateManager;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;

final class UpdateCheckResultConsumer implements Consumer {
    private final AboutSettingsActivity activity;
    private final LoadingDialog2 loadingDialog;

    UpdateCheckResultConsumer(AboutSettingsActivity aboutSettingsActivity, LoadingDialog2 loadingDialog2) {
        this.activity = aboutSettingsActivity;
        this.loadingDialog = loadingDialog2;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        AboutSettingsActivity aboutSettingsActivity = this.activity;
        LoadingDialog2 loadingDialog2 = this.loadingDialog;
        UpdateResponse updateResponse = (UpdateResponse) obj;
        if (updateResponse.mCanUpgrade) {
            // mForceUpdate is an int, and only the value 1 makes the update forced; 0 or 2, for
            // example, give an optional update.
            UpdateManager.showUpdateDialog(aboutSettingsActivity, updateResponse.mVersionCode, updateResponse.mVersionName, updateResponse.mForceUpdate == 1, updateResponse.mUseMarket, updateResponse.mVersionTitle, updateResponse.mVersionMessage, updateResponse.mDownloadUrl);
        } else {
            ToastUtil.showToast(R.string.no_new_version);
            // On a no-upgrade answer, the stored latest version name is cleared so no newer
            // version stays recorded.
            AppPreferences.setLatestVersionName(null);
        }
        // Dismissal runs after either branch, but only on this success path. The error path passes
        // the same dialog to hideDialogAndReport instead.
        loadingDialog2.dismiss();
    }
}
