/*
 * Runs logout once the user confirms in the bottom sheet. It logs a LOG_OUT event, shows a
 * cancelable loading dialog, and asks the push service to unbind this device's token. The
 * activity's logoutDialog and logoutDisposable are shared between confirms, so a repeat reuses the
 * dialog and replaces any earlier request.
 */
package com.kuaishou.athena.business.settings;

import android.content.DialogInterface;
import android.os.Bundle;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.push.api.PushApiProvider;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;

import timber.log.Timber;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private final SettingsActivity activity;

    LogoutConfirmListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsActivity settingsActivity = this.activity;
        // Only index 0 acts, which is the single 确定 item that LogoutDialogListener adds.
        if (i == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", KwaiApp.currentUser.getId());
            LogEvent logEvent = new LogEvent.Builder().setType(1).setAction("LOG_OUT").setParams(bundle).build();
            KanasLog.Holder.INSTANCE.addEvent(logEvent);
            // Timber.tag applies only to the next log call, so it must stay directly before
            // Timber.d.
            Timber.tag("LOG_SDK_TAG");
            Timber.d("LOG_OUT", new Object[0]);
            // A dialog that is already showing is dismissed and then reused, so the activity never
            // holds more than one.
            if (settingsActivity.logoutDialog != null && settingsActivity.logoutDialog.isShowing()) {
                settingsActivity.logoutDialog.dismiss();
            }
            if (settingsActivity.logoutDialog == null) {
                settingsActivity.logoutDialog = LoadingDialog2.create(settingsActivity);
            }
            settingsActivity.logoutDialog.setCancelable(true);
            settingsActivity.logoutDialog.setOnCancelListener(new LogoutCancelListener(settingsActivity));
            settingsActivity.logoutDialog.show();
            // Disposing the previous request before subscribing again stops an earlier response
            // from reaching the consumers after a second confirm.
            if (settingsActivity.logoutDisposable != null) {
                settingsActivity.logoutDisposable.dispose();
                settingsActivity.logoutDisposable = null;
            }
            // Sends the device id. Results go to LogoutConfirmConsumer and errors to
            // LogoutRetryConsumer.
            settingsActivity.logoutDisposable = PushApiProvider.getService().unbindToken(KwaiApp.deviceId).subscribe(new LogoutConfirmConsumer(settingsActivity), new LogoutRetryConsumer(settingsActivity));
        }
    }
}
