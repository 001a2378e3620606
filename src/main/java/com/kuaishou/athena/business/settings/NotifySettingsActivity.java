/*
 * Push-notification page with a master switch and two category switches. All three read one
 * PushFlags instance, which the listeners change. A category switch shows as on when its bit is
 * clear. onStop uploads the flags with the stored match setting only when flags differs from
 * savedFlags, and PushCodeConsumer receives the uploaded value on success.
 */
package com.kuaishou.athena.business.settings;

import android.os.Bundle;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.settings.model.BaseEntry;
import com.kuaishou.athena.business.settings.model.SwitchEntry;
import com.kuaishou.athena.push.PushCodeConsumer;
import com.kuaishou.athena.push.PushFlags;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kwai.kanas.core.log.KanasLog;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import java.util.List;

public class NotifySettingsActivity extends BaseSettingsActivity {
  /**
   * Shared flag state: listeners change flags and onStop sends it; savedFlags is the value it is
   * compared against.
   */
  PushFlags pushSettings = new PushFlags();
  SwitchEntry groupNotifyEntry;
  SwitchEntry systemNotifyEntry;

  @Override
  protected final String getPageName() {
    return "SETTING_NOTICE";
  }

  @Override
  protected final void buildEntries(List<BaseEntry> entries) {
    entries.add(new SwitchEntry("接受推送通知", null, pushSettings.isEnabled(), new NotifyMasterSwitchListener(this)));
    // Group messages use bit 2, and a clear bit shows the switch as on.
    groupNotifyEntry = new SwitchEntry("同桌消息", null, pushSettings.isBitClear(2),
        new NotifyOption2Listener(this));
    entries.add(groupNotifyEntry);
    // System messages use bit 1, with the same clear-means-on rule.
    systemNotifyEntry = new SwitchEntry("系统消息", null, pushSettings.isBitClear(1),
        new NotifyOption1Listener(this));
    entries.add(systemNotifyEntry);
    // The category switches follow the master state only as it was at build time; later changes
    // must reach them through the listeners.
    systemNotifyEntry.builder.setEnabled(pushSettings.isEnabled()).emit();
    groupNotifyEntry.builder.setEnabled(pushSettings.isEnabled()).emit();
  }

  @Override
  protected void onStop() {
    super.onStop();
    PushFlags settings = pushSettings;
    // only upload when the flags differ from the initial ones
    if (settings.flags != settings.savedFlags) {
      int flags = settings.flags;
      KwaiApp.getApiService().systemSetting(flags, AppPreferences.getEnableMate())
          .map(new ResultUnwrapper<>())
          .subscribe(new PushCodeConsumer(flags), ErrorToaster::handle);
    }
  }

  /**
   * Logs CLICK_NOTICE with the whole flags value rather than the state of one switch.
   */
  final void trackNoticeClick() {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", KwaiApp.currentUser.getId());
    bundle.putInt("state", pushSettings.flags);
    KanasLog.logEvent("CLICK_NOTICE", bundle);
  }
}
