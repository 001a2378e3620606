/*
 * Turns Xiaomi push client callbacks into the app's push flow. A register command with result code
 * 0 hands its first argument to PushRegistrar as the Xiaomi id. Pass-through messages and clicked
 * notifications are parsed from their JSON content into PushMessageData and sent to
 * NotificationDispatcher. Content that fails to parse is logged and the message is dropped.
 */
package com.velbeno.gifshow.push.xiaomi;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.delivery.NotificationDispatcher;
import com.velbeno.gifshow.push.delivery.PushRegistrar;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Receives the Xiaomi registration id and messages, as GetuiPushIntentService does for Getui.
 */
public class XiaomiPushReceiver extends PushMessageReceiver {

  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    // Other commands, and register results with any other code, are ignored.
    if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand()) && message.getResultCode() == 0) {
      PushRegistrar.register(PushChannel.XIAOMI, message.getCommandArguments().get(0));
    }
  }

  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    PushMessageData data = parse(message);
    if (data != null) {
      // A pass-through message lets its payload decide the last flag, while a clicked notification
      // passes true.
      NotificationDispatcher.dispatch(context, data, PushChannel.XIAOMI, data.mPayloadToPushChannel);
    }
  }

  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    PushMessageData data = parse(message);
    if (data != null) {
      NotificationDispatcher.dispatch(context, data, PushChannel.XIAOMI, true);
    }
  }

  private static PushMessageData parse(MiPushMessage message) {
    try {
      PushMessageData data = new Gson().fromJson(message.getContent(), PushMessageData.class);
      // The raw JSON is kept beside the parsed fields.
      data.mPayloadJson = message.getContent();
      return data;
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
      return null;
    }
  }
}
