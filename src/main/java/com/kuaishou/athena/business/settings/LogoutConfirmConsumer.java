/*
 * Success handler for the logout request. It dismisses the dialog if one is shown, clears the
 * disposable, logs the user out locally, posts an EmptyMarker to subscribers and closes the
 * settings page.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.wrapper.EmptyMarker;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class LogoutConfirmConsumer implements Consumer {
  final SettingsActivity activity;

  @Override
  public final void accept(Object result) {
    if (activity.logoutDialog != null) {
      activity.logoutDialog.dismiss();
    }
    activity.logoutDisposable = null;
    KwaiApp.currentUser.logout();
    // Posted after logout(), so subscribers that check isLogin, such as AccountSettingsActivity,
    // already see the logged-out state.
    EventBus.getDefault().post(new EmptyMarker());
    activity.finish();
  }

  LogoutConfirmConsumer(SettingsActivity activity) {
    this.activity = activity;
  }
}
