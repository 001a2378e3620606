/*
 * Fetches the system config from the API and stores it with AppPreferences.saveLoginConfig at app
 * creation, but only when shouldInitialize allows. It then registers a SystemConfigMonitor on the
 * default EventBus, which fetches it again on each EmptyMarker post while the current user is
 * logged in. Request errors are ignored in both places.
 */
package com.kuaishou.athena.init.module;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.utils.DisposableUtils;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemConfigInitModule extends AppInitializer {
  @Override
  public final void onApplicationCreate(KwaiApp app) {
    super.onApplicationCreate(app);
    if (shouldInitialize()) {
      KwaiApp.getApiService().systemConfig()
              .map(new ResultUnwrapper<>())
              .subscribe(AppPreferences::saveLoginConfig, Functions.emptyConsumer());
      EventBus.getDefault().register(new SystemConfigMonitor());
    }
  }

  public static class SystemConfigMonitor {
    /**
     * Holds the latest refetch so that a new EmptyMarker disposes the previous request before
     * starting another; the startup request is not stored here.
     */
    Disposable subscription;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountChange(EmptyMarker marker) {
      if (KwaiApp.currentUser.isLogin()) {
        DisposableUtils.disposeQuietly(subscription);
        this.subscription = KwaiApp.getApiService().systemConfig()
                .map(new ResultUnwrapper<>())
                .subscribe(AppPreferences::saveLoginConfig, Functions.emptyConsumer());
      }
    }
  }
}
