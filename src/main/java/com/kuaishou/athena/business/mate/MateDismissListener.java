/*
 * Logs a Kanas event carrying the current user's id when a dialog closes, using the event name
 * given at construction.
 */
package com.kuaishou.athena.business.mate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kwai.kanas.core.log.KanasLog;

public final class MateDismissListener implements DialogInterface.OnDismissListener {
  private final String eventName;

  public MateDismissListener(final String eventName) {
    this.eventName = eventName;
  }

  @Override public final void onDismiss(final DialogInterface dialog) {
    final String eventName = this.eventName;
    // A null or empty event name turns dismissal into a no-op, so callers can pass none to skip
    // logging.
    if (!TextUtils.isEmpty(eventName)) {
      final Bundle data = new Bundle();
      data.putString("user_id", KwaiApp.currentUser.getId());
      KanasLog.logEvent(eventName, data);
    }
  }
}
