/*
 * Single-switch page for whether the user can be matched, where 0 means on. The toggle listener
 * writes matchState. onStop uploads it together with the stored push flag, but only when it
 * differs from the value read at construction; MatchStateSaver stores it once the upload succeeds.
 */
package com.kuaishou.athena.business.settings;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.settings.model.BaseEntry;
import com.kuaishou.athena.business.settings.model.SwitchEntry;
import com.kuaishou.athena.utils.ErrorToaster;
import com.galvivo.uget.R;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import java.util.List;

public class MateSettingsActivity extends BaseSettingsActivity {
  /**
   * Both fields read the same preference at construction; initialMatchState is the baseline onStop
   * compares against.
   */
  int matchState = AppPreferences.getEnableMate();
  int initialMatchState = AppPreferences.getEnableMate();
  SwitchEntry matchEntry;

  @Override
  protected final String getPageName() {
    return "SETTING_MATCH";
  }

  @Override
  protected final void buildEntries(List<BaseEntry> entries) {
    String desc = matchState == 0 ? "已开启，随时会匹配上新同桌哦" : "已关闭，不会被匹配上新同桌哦";
    matchEntry = new SwitchEntry("允许被匹配同桌", desc, matchState == 0, new MatchToggleListener(this));
    matchEntry.layoutId = R.layout.settings_entry_view2;
    entries.add(matchEntry);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // If the state is unchanged, no network call is made.
    if (matchState != initialMatchState) {
      KwaiApp.getApiService().systemSetting(AppPreferences.getPushFlag(), matchState)
          .map(new ResultUnwrapper<>())
          .subscribe(new MatchStateSaver(this), ErrorToaster::handle);
    }
  }
}
