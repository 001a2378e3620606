/*
 * Registers the single ActivityContext as the application's activity lifecycle callbacks.
 */
package com.kuaishou.athena.init.module;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.ActivityContext;
import com.kuaishou.athena.init.AppInitializer;

/**
 * Keeps the process's ActivityContext and registers it with the application once.
 */
public class ActivityContextInitModule extends AppInitializer {
  private static final ActivityContext activityContext = new ActivityContext();
  /**
   * Static, so a repeated onApplicationCreate call or a second module instance cannot register the
   * callbacks twice.
   */
  private static boolean registered;

  public static ActivityContext getActivityContext() {
    return activityContext;
  }

  @Override
  public final void onApplicationCreate(KwaiApp app) {
    if (!registered) {
      registered = true;
      app.registerActivityLifecycleCallbacks(activityContext);
    }
  }
}
