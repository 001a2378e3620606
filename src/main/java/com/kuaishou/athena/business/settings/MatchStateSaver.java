/*
 * Success handler for the match-setting upload. It ignores the response and stores the activity's
 * current matchState in preferences, so the local setting changes only after the server call
 * succeeds.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.AppPreferences;

import io.reactivex.functions.Consumer;

final class MatchStateSaver implements Consumer {
  private final MateSettingsActivity activity;

  MatchStateSaver(MateSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object unused) {
    AppPreferences.setEnableMate(activity.matchState);
  }
}
