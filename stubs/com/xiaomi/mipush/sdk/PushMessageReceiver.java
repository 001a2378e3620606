/*
 * Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk), which isn't served: the receiver
 * the app extends; MiPushClient calls each one that the app's manifest declares.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static List<PushMessageReceiver> of(Context context) {
        List<PushMessageReceiver> found = new ArrayList<>();
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
                try {
                    Class<?> cls = Class.forName(info.name);
                    if (PushMessageReceiver.class.isAssignableFrom(cls)) {
                        found.add((PushMessageReceiver) cls.newInstance());
                    }
                } catch (ReflectiveOperationException | LinkageError ignored) {
                    // A receiver of another kind, or one not built.
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return found;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
