/*
 * Click callback for the match switch. It sets matchState from the clicked view's selected state,
 * updates the row's description, and logs a CLICK_MATCH event with the user id and the new state.
 */
package com.kuaishou.athena.business.settings;

import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kwai.kanas.core.log.KanasLog;
import com.velbeno.utility.Callback;

final class MatchToggleListener implements Callback {
  private final MateSettingsActivity activity;

  MatchToggleListener(MateSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void call(Object clicked) {
    // 0 means matching is on: a selected view gives 0, an unselected one gives 1. The same 0 check
    // picks the description in MateSettingsActivity.buildEntries.
    activity.matchState = ((View) clicked).isSelected() ? 0 : 1;
    activity.matchEntry.builder.setInfo(activity.matchState == 0 ?"已开启，随时会匹配上新同桌哦": "已关闭，不会被匹配上新同桌哦").emit();
    Bundle bundle = new Bundle();
    bundle.putString("user_id", KwaiApp.currentUser.getId());
    bundle.putInt("state", activity.matchState);
    KanasLog.logEvent("CLICK_MATCH", bundle);
  }
}
