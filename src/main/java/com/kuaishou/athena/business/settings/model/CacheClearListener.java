/*
 * Runs when the cache-clear dialog is confirmed. It puts a progress text and the loading flag on
 * the cache row, then starts ClearCacheTask on a background thread. It schedules CacheResetTask
 * for 1000 ms later, which puts the row back to 0MB. Last, it logs a CLEAR_MEMORY task event
 * carrying the current user's id.
 */
package com.kuaishou.athena.business.settings.model;

import android.content.DialogInterface;
import android.os.Bundle;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ClearCacheTask;
import com.kwai.async.BackgroundTasks;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.TaskEvent;
import com.velbeno.utility.LocaleUtils;

final class CacheClearListener implements DialogInterface.OnClickListener {
  private final CacheEntry entry;

  CacheClearListener(CacheEntry entry) {
    this.entry = entry;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    CacheEntry entry = this.entry;
    entry.infoSubject.emit("清理中...");
    entry.setLoading(true);
    BackgroundTasks.execute(new ClearCacheTask(null));
    LocaleUtils.postDelayed(new CacheResetTask(entry), 1000L);
    Bundle bundle = new Bundle();
    // getId is called directly on KwaiApp.currentUser, so a user object must exist when this runs.
    bundle.putString("user_id", KwaiApp.currentUser.getId());
    TaskEvent event = new TaskEvent.Builder()
            .type(1)
            .name("CLEAR_MEMORY")
            .params(bundle)
            .build();
    KanasLog.Holder.INSTANCE.addTaskEvent(event);
    timber.log.Timber.tag("LOG_SDK_TAG");
    timber.log.Timber.d("CLEAR_MEMORY", new Object[0]);
  }
}
