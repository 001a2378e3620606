/*
 * Ends a logout the same way as LogoutConfirmConsumer: it dismisses the dialog if present, drops
 * the disposable, logs out, posts EmptyMarker and finishes the activity.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.wrapper.EmptyMarker;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class LogoutRetryConsumer implements Consumer {
  final SettingsActivity activity;

  @Override
  public final void accept(Object result) {
    if (activity.logoutDialog != null) {
      activity.logoutDialog.dismiss();
    }
    activity.logoutDisposable = null;
    // The local logout runs whatever value was received.
    KwaiApp.currentUser.logout();
    EventBus.getDefault().post(new EmptyMarker());
    activity.finish();
  }

  LogoutRetryConsumer(SettingsActivity activity) {
    this.activity = activity;
  }
}
