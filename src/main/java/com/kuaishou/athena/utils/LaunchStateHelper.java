/*
 * Eagerly created singleton whose static resetDelay writes 0 as the last update-check time in app
 * preferences.
 */
package com.kuaishou.athena.utils;

import com.kuaishou.athena.AppPreferences;

public final class LaunchStateHelper {

  private static LaunchStateHelper INSTANCE = new LaunchStateHelper();

  private LaunchStateHelper() {
  }

  public static LaunchStateHelper getInstance() {
    return INSTANCE;
  }

  public static void resetDelay() {
    // 重置lastCheckUpdateTime
    AppPreferences.setLastCheckUpdateTime(0L);
  }
}
