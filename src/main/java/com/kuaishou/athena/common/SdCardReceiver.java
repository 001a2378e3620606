/*
 * Re-creates the app directories whenever storage media is mounted, unmounted, removed, shared or
 * removed unexpectedly, by calling AppDirInitModule.initDirs on each such broadcast.
 */
package com.kuaishou.athena.common;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.kuaishou.athena.init.module.AppDirInitModule;
import com.velbeno.utility.Log;

public final class SdCardReceiver extends BroadcastReceiver {

  public static IntentFilter createIntentFilter() {
    IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
    filter.setPriority(1000);
    filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
    filter.addAction(Intent.ACTION_MEDIA_REMOVED);
    filter.addAction(Intent.ACTION_MEDIA_SHARED);
    filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
    // Media broadcasts carry a file data URI, and a filter without a data scheme would match only
    // intents that have no data.
    filter.addDataScheme(ContentResolver.SCHEME_FILE);
    return filter;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // A null intent or an empty action is logged and ignored.
    if (intent == null) {
      Log.e("SDCardBroadcastReceiver", "SDCardBroadcastReceiver intent is empty");
      return;
    }
    String action = intent.getAction();
    if (TextUtils.isEmpty(action)) {
      Log.e("SDCardBroadcastReceiver", "SDCardBroadcastReceiver action is empty");
      return;
    }
    Log.v("SDCardBroadcastReceiver", action);

    try {
      // Exceptions from directory setup are swallowed so they do not escape onReceive.
      AppDirInitModule.initDirs(context);
    } catch (Exception ignored) {
    }
  }
}
