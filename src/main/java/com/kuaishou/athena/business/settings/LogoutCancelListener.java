/*
 * Cancel listener for the logout dialog. It disposes the pending logout request, if any, and
 * clears the field so SettingsActivity.onDestroy does not dispose it a second time.
 */
package com.kuaishou.athena.business.settings;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnCancelListener {
  final SettingsActivity activity;

  @Override
  public final void onCancel(DialogInterface dialog) {
    if (activity.logoutDisposable != null) {
      activity.logoutDisposable.dispose();
      activity.logoutDisposable = null;
    }
  }

  LogoutCancelListener(SettingsActivity activity) {
    this.activity = activity;
  }
}
