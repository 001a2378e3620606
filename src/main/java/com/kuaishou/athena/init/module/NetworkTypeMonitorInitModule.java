/*
 * Creates the AppEventBus singleton inside a Runnable handed to runTask during application create.
 * The getInstance result is discarded, so the call is made only for its side effect of creating
 * the instance.
 */
package com.kuaishou.athena.init.module;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.utils.AppEventBus;

public class NetworkTypeMonitorInitModule extends AppInitializer {
  @Override
  public final void onApplicationCreate(KwaiApp kwaiApp) {
    runTask(new Runnable() {
      @Override
      public void run() {
        AppEventBus.getInstance();
      }
    });
  }
}
