/*
 * On application create, after the superclass hook and only when shouldInitialize() allows,
 * registers a permission-guarded broadcast receiver for push actions. It then starts the chat SDK,
 * connects the app's IM manager, refreshes the mate list and registers the unread badge manager,
 * in that order.
 */
package com.kuaishou.athena.init.module;

import android.content.IntentFilter;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.mate.MateManager;
import com.kuaishou.athena.business.mate.MatePushReceiver;
import com.kuaishou.athena.business.message.UnreadBadgeManager;
import com.kuaishou.athena.init.AppInitializer;

public class MateInitModule extends AppInitializer {

  @Override
  public final void onApplicationCreate(KwaiApp kwaiApp) {
    super.onApplicationCreate(kwaiApp);
    if (shouldInitialize()) {
      MatePushReceiver mateMsgBcastReceiver = new MatePushReceiver();
      try {
        IntentFilter intentFilter = new IntentFilter("com.galvivo.uget.action.MATE_PUSH");
        intentFilter.addAction("com.galvivo.uget.action.COMMON_PUSH");
        // Only senders holding the RECEIVE_PUSH permission can deliver these two actions. Any
        // exception from registration is swallowed, so the chat startup below runs even when it
        // fails.
        kwaiApp.getApplicationContext().registerReceiver(mateMsgBcastReceiver, intentFilter, "com.galvivo.uget.permission.RECEIVE_PUSH", null);
      } catch (Exception e) {
      }
      // The chat SDK starts before the mates load their conversations; a signed-in user connects.
      com.kwai.imsdk.ImManager.getInstance().init(kwaiApp);
      com.kuaishou.athena.business.im.ImManager.getInstance().connect();
      MateManager.MateManagerHolder.INSTANCE.refreshMates();
      UnreadBadgeManager.SingletonHolder.INSTANCE.register();
    }
  }
}
