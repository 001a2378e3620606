/*
 * Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk), which isn't served: registering
 * hands the app's PushMessageReceiver a registration id (one per install, kept in preferences);
 * sendMessage and clickNotification deliver to it what the Xiaomi server would (a test sends them).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = context.getSharedPreferences("mipush", Context.MODE_PRIVATE).getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences("mipush", Context.MODE_PRIVATE).edit().putString("regId", regId).apply();
        }
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, 0, Collections.singletonList(regId));
        for (PushMessageReceiver receiver : PushMessageReceiver.of(context)) {
            receiver.onReceiveRegisterResult(context, result);
        }
    }

    /** A pass-through message from the Xiaomi server. */
    public static void sendMessage(Context context, MiPushMessage message) {
        for (PushMessageReceiver receiver : PushMessageReceiver.of(context)) {
            receiver.onReceivePassThroughMessage(context, message);
        }
    }

    /** The user tapped a Xiaomi notification. */
    public static void clickNotification(Context context, MiPushMessage message) {
        for (PushMessageReceiver receiver : PushMessageReceiver.of(context)) {
            receiver.onNotificationMessageClicked(context, message);
        }
    }
}
