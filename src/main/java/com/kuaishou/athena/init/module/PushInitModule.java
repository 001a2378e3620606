/*
 * Sets up push delivery when the app starts and clears notifications on later events.
 * onApplicationCreate configures the PushManager2 singleton and adds a callback and a default
 * config for each of three channels. It then starts PushService, walks the configs in sorted order
 * calling each enabled channel's callback, and installs an activity lifecycle listener. The
 * constructor subscribes the instance to the default EventBus, so the two onMessageEvent handlers
 * run on the main thread for EmptyMarker and ClearNotificationEvent posts. onMainActivityCreate
 * also clears every shown notification.
 */
package com.kuaishou.athena.init.module;

import android.content.Intent;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.model.wrapper.ClearNotificationEvent;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kuaishou.athena.push.KwaiPushRegisterListener;
import com.kuaishou.athena.push.PushNotificationHandler;
import com.kuaishou.athena.push.api.PushRemoteSender;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager2;
import com.velbeno.gifshow.push.PushManager2$1;
import com.velbeno.gifshow.push.PushService;
import com.velbeno.gifshow.push.callback.ChannelCallback;
import com.velbeno.gifshow.push.delivery.NotificationDispatcher;
import com.velbeno.gifshow.push.delivery.PushRegistrar;
import com.velbeno.gifshow.push.getui.GetuiPushChannel;
import com.velbeno.gifshow.push.huawei.HuaweiPushChannel;
import com.velbeno.gifshow.push.model.PushConfig;
import com.velbeno.gifshow.push.xiaomi.XiaomiPushChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推送模块，初始化推送配置相关内容
 */
public class PushInitModule extends AppInitializer {

  public PushInitModule() {
    // The isRegistered check keeps a second construction from registering the same subscriber
    // instance twice on the default bus.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

  }

  @Override
  public final void onApplicationCreate(KwaiApp app) {
    // Starts true and turns false for good once an enabled config that disallows other pushes has
    // been processed in the loop below.
    boolean enableOtherPushes = true;
    super.onApplicationCreate(app);

    PushManager2 pushManager = PushManager2.Holder.getInstance();
    pushManager.debugMode = false;
    pushManager.apiService = new PushRemoteSender();
    pushManager.resultListener = new KwaiPushRegisterListener();
    NotificationDispatcher.handler = new PushNotificationHandler();
    pushManager.activityClass = MainActivity.class;

    PushManager2 manager = PushManager2.Holder.getInstance();
    PushManager2.Holder.getInstance().addChannelCallback(PushChannel.GETUI, new GetuiPushChannel());
    // A default config is added only when none exists for the channel, so a config already in the
    // map keeps its settings.
    if (!PushManager2.Holder.getInstance().configs.containsKey(PushChannel.GETUI)) {
      PushManager2.Holder.getInstance().addConfig(new PushConfig(PushChannel.GETUI));
    }
    PushManager2.Holder.getInstance().addChannelCallback(PushChannel.HUAWEI, new HuaweiPushChannel());
    if (!PushManager2.Holder.getInstance().configs.containsKey(PushChannel.HUAWEI)) {
      PushManager2.Holder.getInstance().addConfig(new PushConfig(PushChannel.HUAWEI));
    }
    PushManager2.Holder.getInstance().addChannelCallback(PushChannel.XIAOMI, new XiaomiPushChannel());
    if (!PushManager2.Holder.getInstance().configs.containsKey(PushChannel.XIAOMI)) {
      PushManager2.Holder.getInstance().addConfig(new PushConfig(PushChannel.XIAOMI));
    }

    // manager.context is set before the loop because every channel callback below receives it.
    manager.context = app == null ? app : app.getApplicationContext();
    NotificationDispatcher.initUniqueIds(app);
    Intent intent = new Intent(app, PushService.class);
    intent.setAction("kwai.intent.action.PUSH");
    app.startService(intent);

    // register the enabled channels in the configs' sort order
    List<PushConfig> configs = new ArrayList<>(PushManager2.Holder.getInstance().configs.values());
    // PushConfig's natural ordering decides which channel is handled first, and so which one can
    // shut off the rest.
    Collections.sort(configs);
    for (PushConfig config : configs) {
      // Enabled configs reach this point until one whose isEnableOtherPushes() is false has been
      // handled. A config whose channel has no registered callback is skipped.
      if (config.isEnabled() && enableOtherPushes) {
        // For example, with sorted enabled configs A (allows others), B (does not) and C, A and B
        // reach their callbacks and C is skipped.
        if (!config.isEnableOtherPushes()) {
          enableOtherPushes = false;
        }
        ChannelCallback callback = manager.channelCallbacks.get(config.mChannel);
        if (callback != null) {
          callback.canHandle(manager.context);
        }
      }
    }
    // Installed last, after the channels are handled; the listener wraps the same manager instance
    // used above.
    app.registerActivityLifecycleCallbacks(new PushManager2$1(manager));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EmptyMarker marker) {
    // Clears shown notifications first, then asks every push registration to run again.
    PushManager2.Holder.getInstance().cancelAllNotifications(KwaiApp.getInstance());
    PushManager2.Holder.getInstance();
    PushRegistrar.reregisterAll();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ClearNotificationEvent event) {
    PushManager2.Holder.getInstance().cancelAllNotifications(KwaiApp.getInstance());
  }

  @Override
  public final void onMainActivityCreate(MainActivity activity) {
    super.onMainActivityCreate(activity);
    PushManager2.Holder.getInstance().cancelAllNotifications(KwaiApp.getInstance());
  }
}
