/*
 * Handles HMS push callbacks. A new token is registered with PushRegistrar, and pass-through
 * message bytes are parsed as UTF-8 JSON and dispatched. Notification events rebuild a
 * PushMessageData from key-value pairs before dispatching it. Parse failures are caught and
 * printed, so a bad message is dropped without throwing into HMS.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.huawei.hms.support.api.push.PushReceiver;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.delivery.NotificationDispatcher;
import com.velbeno.gifshow.push.delivery.PushRegistrar;
import com.velbeno.gifshow.push.model.PushMessageData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushReceiver extends PushReceiver {

  @Override
  public void onToken(Context context, String token, Bundle extras) {
    // Registers at once on the calling thread, unlike the Getui path, which waits five seconds on
    // the main thread.
    PushRegistrar.register(PushChannel.HUAWEI, token);
    new StringBuilder("onToken token: ").append(token).append("extra: ").append(extras);
  }

  @Override
  public void onPushState(Context context, boolean pushState) {}

  @Override
  public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
    try {
      // The payload's own mPayloadToPushChannel flag sets the dispatcher's last argument, and
      // false is returned whether dispatch succeeds or fails.
      String json = new String(msg, "UTF-8");
      PushMessageData pushMessageData = new Gson().fromJson(json, PushMessageData.class);
      pushMessageData.mPayloadJson = json;
      NotificationDispatcher.dispatch(
          context,
          pushMessageData,
          PushChannel.HUAWEI,
          pushMessageData.mPayloadToPushChannel);
      return false;
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
    return false;
  }

  @Override
  public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    super.onEvent(context, event, extras);
    // For an opened notification or a tapped button, the notification named by pushNotifyId is
    // cancelled. An id of 0, which is also the default when the key is missing, means there is
    // nothing to cancel.
    if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)
        || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
      int notifyId = extras.getInt("pushNotifyId", 0);
      if (0 != notifyId) {
        NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
      }
    }
    // The rest runs for every event type, not only for opens and button taps.
    try {
      String pushMsg = extras.getString("pushMsg");
      Gson gson = new Gson();
      // pushMsg is a JSON array of string maps, which are merged into one map; for example
      // [{"id":"7"},{"id":"9","uri":"a"}] gives id 9 and uri a, because a later map wins for a
      // repeated key.
      List<HashMap<String, String>>
          params = gson.fromJson(pushMsg,
          new com.google.gson.reflect.TypeToken<List<HashMap<String, String>>>() {
          }.getType());
      Map<String, String> pushMap = new HashMap<>();
      for (Map<String, String> map : params) {
        pushMap.putAll(map);
      }

      PushMessageData pushMessageData = new PushMessageData();
      // Missing keys leave null fields. Boolean.parseBoolean gives false for null or for any text
      // other than "true" in any case.
      pushMessageData.mPayloadToPushChannel =
          Boolean.parseBoolean(pushMap.get("click_payload"));
      pushMessageData.mId = pushMap.get("id");
      pushMessageData.mPushId = pushMap.get("push_msg_id");
      pushMessageData.mUri = pushMap.get("uri");
      pushMessageData.setTitle(pushMap.get("title"));
      pushMessageData.setBody(pushMap.get("body"));
      pushMessageData.mSound = pushMap.get("sound");
      pushMessageData.mServerKey = pushMap.get("server_key");
      pushMessageData.mPushInfo = pushMap.get("push_back");
      String pushContentJsonString = pushMap.get("push_notification");
      // Malformed push_notification JSON only skips the content, and the other fields are still
      // dispatched.
      if (!TextUtils.isEmpty(pushContentJsonString)) {
        try {
          PushMessageData.Content pushContent =
              gson.fromJson(pushContentJsonString, PushMessageData.Content.class);
          pushMessageData.setPushContent(pushContent);
        } catch (JsonSyntaxException e) {
          ThrowableExtension.printStackTrace(e);
        }
      }
      try {
        // "3" gives a badge count of 3. A missing or non-numeric push_badge makes Integer.valueOf
        // throw NumberFormatException, which sets the count to -1.
        int badgeCount = Integer.valueOf(pushMap.get("push_badge"));
        pushMessageData.mBadgeCount = badgeCount;
      } catch (NumberFormatException e) {
        pushMessageData.mBadgeCount = -1;
      }
      try {
        // The merged map is written back out as a flat JSON object, so mPayloadJson holds raw JSON
        // here just as it does on the pass-through path.
        JSONObject pushJson = new JSONObject();
        for (Map.Entry<String, String> entry : pushMap.entrySet()) {
          pushJson.put(entry.getKey(), entry.getValue());
        }
        pushMessageData.mPayloadJson = pushJson.toString();
      } catch (JSONException e) {
        ThrowableExtension.printStackTrace(e);
      }
      // Dispatched with the last argument true, as a Getui click is.
      NotificationDispatcher.dispatch(
          context, pushMessageData, PushChannel.HUAWEI, true);
    } catch (Exception e) {
      ThrowableExtension.printStackTrace(e);
    }
  }
}
