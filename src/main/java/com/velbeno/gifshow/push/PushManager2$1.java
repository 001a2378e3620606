/*
 * Each event reads the manager's current `activityClass` and `channelCallbacks` instead of copying
 * them. A click is reported through `getApiService()` only when the created activity's intent
 * carries the "PUSH_MSG_DATA" extra that `NotificationDispatcher` puts on the intents it builds.
 * Forwarding to channel callbacks is limited to activities whose class is `activityClass` or a
 * subclass of it. The remaining lifecycle methods do nothing.
 */
package com.velbeno.gifshow.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velbeno.gifshow.push.callback.ChannelCallback;
import com.velbeno.gifshow.push.model.PushMessageData;

import java.util.Map;

/**
 * Reports a tapped notification's message when its page is created, and forwards activity
 * creation and destruction to every channel callback.
 */
public final class PushManager2$1 implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared manager whose public fields are read on every event, so later changes to its
     * callbacks or activity class take effect at once.
     */
    final PushManager2 manager;

    public PushManager2$1(PushManager2 manager) {
        this.manager = manager;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A page opened by a tapped notification carries its message (NotificationDispatcher);
        // reported once, when the page is first created rather than re-created.
        if (savedInstanceState == null) {
            final PushMessageData messageData =
                    (PushMessageData) activity.getIntent().getSerializableExtra("PUSH_MSG_DATA");
            if (messageData != null) {
                // `getApiService()` throws `IllegalStateException` when no api service is set, and
                // that exception leaves this callback while the activity is being created.
                manager.getApiService().onMessageClicked(messageData);
            }
        }
        // `isAssignableFrom` matches `activityClass` itself and any subclass; a null
        // `activityClass` turns forwarding off for every activity.
        if (manager.activityClass != null
                && manager.activityClass.isAssignableFrom(activity.getClass())) {
            // The callbacks sit in a `HashMap`, so they are called in no fixed order.
            for (Map.Entry<PushChannel, ChannelCallback> callbackEntry : manager.channelCallbacks.entrySet()) {
                final ChannelCallback callback = callbackEntry.getValue();
                // `addChannelCallback` stores null values as given, so they are skipped here.
                if (callback != null) {
                    callback.onActivityCreated(activity);
                }
            }
        }
    }

    @Override public void onActivityStarted(Activity activity) {

    }

    @Override public void onActivityResumed(Activity activity) {

    }

    @Override public void onActivityPaused(Activity activity) {

    }

    @Override public void onActivityStopped(Activity activity) {

    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Uses the same class filter as creation, so a callback only sees destruction of activities
     * whose creation it also saw; no activity is passed on.
     */
    @Override public void onActivityDestroyed(Activity activity) {
        if (manager.activityClass != null
                && manager.activityClass.isAssignableFrom(activity.getClass())) {
            for (Map.Entry<PushChannel, ChannelCallback> callbackEntry : manager.channelCallbacks.entrySet()) {
                final ChannelCallback callback = callbackEntry.getValue();
                if (callback != null) {
                    callback.onActivityDestroyed();
                }
            }
        }
    }
}
