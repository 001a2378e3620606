/*
 * On tap, shows a loading dialog and asks the API whether an update exists. An unwrapped success
 * goes to UpdateCheckResultConsumer and an error goes to hideDialogAndReport; both get the same
 * dialog so it can be closed.
 */
package com.kuaishou.athena.business.settings;

import android.os.Build;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.Callback;

final class CheckUpdateListener implements Callback {
    private final AboutSettingsActivity activity;

    CheckUpdateListener(AboutSettingsActivity aboutSettingsActivity) {
        this.activity = aboutSettingsActivity;
    }

    @Override // com.velbeno.utility.Callback
    public final void call(Object obj) {
        AboutSettingsActivity aboutSettingsActivity = this.activity;
        LoadingDialog2 create = LoadingDialog2.create(aboutSettingsActivity);
        create.show();
        // The second argument reads "check_upgrade&SDK<level>&<model>&<channel name>", so API
        // level 28 gives "check_upgrade&SDK28&…". The third argument repeats the SDK tag on its
        // own.
        KwaiApp.getApiService().checkUpdate(KwaiApp.deviceId, String.format("check_upgrade&%s&%s&%s", "SDK" + Build.VERSION.SDK_INT, KwaiApp.deviceModel, KwaiApp.channelName), "SDK" + Build.VERSION.SDK_INT).map(new ResultUnwrapper<>()).subscribe(new UpdateCheckResultConsumer(aboutSettingsActivity, create), throwable -> AboutSettingsActivity.hideDialogAndReport(create, throwable));
    }
}
