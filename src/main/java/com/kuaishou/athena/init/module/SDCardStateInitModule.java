/*
 * Registers an SD card state broadcast receiver on the application instance when the app is
 * created, doing the work through runTask.
 */
package com.kuaishou.athena.init.module;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.common.SdCardReceiver;
import com.kuaishou.athena.init.AppInitializer;
import com.velbeno.utility.Log;

/**
 * SDCard状态监听。
 */
public class SDCardStateInitModule extends AppInitializer {
  @Override
  public final void onApplicationCreate(KwaiApp app) {
    runTask(new Runnable() {
      @Override
      public void run() {
        // Any failure, including a Throwable, is logged and swallowed, so a failed registration
        // never propagates out of the task.
        try {
          SdCardReceiver sdCardReceiver = new SdCardReceiver();
          KwaiApp.getInstance().registerReceiver(sdCardReceiver, SdCardReceiver.createIntentFilter());
        } catch (Throwable e) {
          Log.e("@", "fail to register SDCardStateReceiver", e);
        }
      }
    });
  }
}
