/*
 * Process-wide singleton, built eagerly when the class loads, that subscribes itself to the
 * default EventBus and installs a new StateMonitor for the application. Its handlers run on the
 * main thread, and only the exit event changes state, by clearing needsRefresh.
 */
package com.kuaishou.athena.utils;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.utility.StateMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AppEventBus {
  private static AppEventBus instance = new AppEventBus();

  public boolean needsRefresh;

  private AppEventBus() {
    // The check keeps the single instance from being registered a second time.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    KwaiApp kwaiApp = KwaiApp.getInstance();
    StateMonitor.instance = new StateMonitor(kwaiApp);
  }

  public static AppEventBus getInstance() {
    return instance;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onMessageEvent(StateMonitor.EnterEvent event) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(StateMonitor.ChangeEvent event) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressWarnings("unused")
  public void onMessageEvent(StateMonitor.ExitEvent event) {
    needsRefresh = false;
  }

}
