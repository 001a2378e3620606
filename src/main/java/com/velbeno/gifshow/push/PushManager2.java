/*
 * Process-wide holder of push setup: context, result listener, api service, per-channel configs
 * and callbacks, and the activity class that callbacks watch. Its fields are public and read
 * directly by the registrar, the notification dispatcher and the lifecycle forwarder, so they must
 * be set before those run.
 */
package com.velbeno.gifshow.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.velbeno.gifshow.push.callback.ChannelCallback;
import com.velbeno.gifshow.push.callback.PushApiService;
import com.velbeno.gifshow.push.callback.ResultListener;
import com.velbeno.gifshow.push.model.PushConfig;

import java.util.HashMap;
import java.util.Map;

public final class PushManager2 {

    public static final class Holder {
        /**
         * Built by the JVM when `Holder` is first used, which makes creation lazy and happens once
         * without locking.
         */
        private static final PushManager2 instance = new PushManager2();

        public static PushManager2 getInstance() {
            return instance;
        }
    }

    public Context context;

    public ResultListener resultListener;

    public PushApiService apiService;

    public final Map<PushChannel, PushConfig> configs = new HashMap<>(16);

    public final Map<PushChannel, ChannelCallback> channelCallbacks = new HashMap<>(16);

    public Class<? extends Activity> activityClass;

    public boolean started = false;

    public boolean debugMode;

    /**
     * Cap on how many recent message ids `NotificationDispatcher` remembers for duplicate checks.
     */
    public int uniqueIdLimit = 10;

    private boolean ready = false;

    private PushManager2() {
    }

    /**
     * Null entries are skipped, and a later config for the same channel replaces the earlier one.
     */
    public final PushManager2 addConfig(PushConfig... cfgs) {
        for (PushConfig cfg : cfgs) {
            if (cfg == null) continue;
            configs.put(cfg.mChannel, cfg);
        }
        return this;
    }

    public final PushConfig getConfig(PushChannel channel) {
        return configs.get(channel);
    }

    public final PushApiService getApiService() {
        if (apiService == null) {
            // Every caller that reports messages or registers tokens goes through here, so each of
            // them fails fast until `apiService` is set.
            throw new IllegalStateException("请添加PushApiService的实现");
        }

        return apiService;
    }

    public final PushManager2 addChannelCallback(PushChannel channel, ChannelCallback callback) {
        // A null callback is stored as given; the lifecycle forwarder skips it.
        channelCallbacks.put(channel, callback);
        return this;
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Guards against the system service lookup returning null.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
