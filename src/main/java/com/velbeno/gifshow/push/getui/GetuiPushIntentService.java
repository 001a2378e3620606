/*
 * Receives callbacks from the Getui SDK and turns them into app actions. Clicked notifications and
 * pass-through payloads are parsed from JSON into PushMessageData and handed to
 * NotificationDispatcher. A new client id is registered with PushRegistrar after a delay, and the
 * other callbacks are ignored.
 */
package com.velbeno.gifshow.push.getui;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.delivery.NotificationDispatcher;
import com.velbeno.gifshow.push.delivery.PushRegistrar;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.push.util.MainThreadHandler;

public class GetuiPushIntentService extends GTIntentService {

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {}

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {}

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    try {
      // The clicked content is parsed and also kept as raw JSON in mPayloadJson. The last argument
      // is true whatever the payload says, unlike the pass-through path. A parse failure, or a
      // null result that fails on the assignment, is caught and only printed.
      PushMessageData pushMessageData =
          new Gson().fromJson(msg.getContent(), PushMessageData.class);
      pushMessageData.mPayloadJson = msg.getContent();
      NotificationDispatcher.dispatch(context, pushMessageData, PushChannel.GETUI, true);
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  @Override
  public void onReceiveMessageData(final Context context, GTTransmitMessage gtTransmitMessage) {
    final byte[] payload = gtTransmitMessage.getPayload();
    if (payload != null) {
      // Parsing and dispatch run on the main thread, where MainThreadHandler catches and prints
      // any parse error instead of letting it reach the SDK; a null payload is dropped.
      MainThreadHandler.runOnMainThread(
          () -> {
            // new String(payload) decodes with the platform default charset, whereas the Huawei
            // path names UTF-8.
            String json = new String(payload);
            PushMessageData pushMessageData = new Gson().fromJson(json, PushMessageData.class);
            pushMessageData.mPayloadJson = json;
            NotificationDispatcher.dispatch(
                context, pushMessageData, PushChannel.GETUI, pushMessageData.mPayloadToPushChannel);
          });
    }
  }

  @Override
  public void onReceiveClientId(Context context, final String clientId) {
    // Registration runs on the main thread five seconds after the id arrives.
    MainThreadHandler.postDelayed(() -> PushRegistrar.register(PushChannel.GETUI, clientId));
  }

  @Override
  public void onReceiveOnlineState(final Context context, boolean online) {}

  @Override
  public void onReceiveServicePid(Context context, int i) {}
}
