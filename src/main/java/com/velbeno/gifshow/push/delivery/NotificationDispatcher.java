/*
 * Takes each incoming push message and drops repeats by the handler's message id, using a bounded
 * list of recent ids kept as JSON in the "push_process" preferences. A new message is first
 * offered to the handler; if it declines and an intent was built, a payload message opens the
 * intent at once, and any other message posts a notification whose tap opens it. The api service
 * is told of every message, new or repeated. Static state is shared by all calls, and `handler`
 * must be set before the first dispatch.
 */
package com.velbeno.gifshow.push.delivery;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager2;
import com.velbeno.gifshow.push.ResourceIds;
import com.velbeno.gifshow.push.callback.MessageHandler;
import com.velbeno.gifshow.push.model.PushMessageData;

import java.util.LinkedList;
import java.util.List;

public final class NotificationDispatcher {

    /**
     * Must be set before `dispatch`, which asks it for the message id before any null check.
     */
    public static MessageHandler handler;

    /**
     * Recent message ids, oldest first, lazily loaded and capped at the manager's `uniqueIdLimit`.
     */
    private static List<String> uniqueIds;

    private static SharedPreferences prefs;

    @SuppressLint("SharedPreferencesObtain")
    public static void initUniqueIds(Context context) {
        if (prefs == null) {
            // Fetched once; later calls reuse it whatever context they pass.
            prefs = context.getSharedPreferences("push_process", Context.MODE_PRIVATE);
        }
        if (uniqueIds == null) {
            String uniqueIdsJson = prefs.getString("push_unique_ids", null);
            if (uniqueIdsJson != null) {
                try {
                    // The stored value is the JSON array that `dispatch` writes after each new id.
                    uniqueIds = (List) new Gson().fromJson(uniqueIdsJson, new com.google.gson.reflect.TypeToken<List<String>>(){}.getType());
                } catch (JsonSyntaxException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    // Malformed JSON starts an empty list, so earlier ids are forgotten and those
                    // messages count as new.
                    uniqueIds = new LinkedList<>();
                }
            } else {
                uniqueIds = new LinkedList<>();
            }
        }
    }

    public static void dispatch(Context context, PushMessageData data, PushChannel pushChannel, boolean isPayload) {

        new StringBuilder("PushProcessor process data: ").append(data).append(" , pushChannel: ")
                .append(pushChannel).append(" , isPayload: ").append(isPayload);

        final String messageId = handler.getMessageId(data);
        if (uniqueIds == null) {
            initUniqueIds(context.getApplicationContext());
        }
        // A repeat is reported and offered to the handler, but its result is ignored, and no
        // activity or notification appears; the id list stays unchanged.
        if (uniqueIds.contains(messageId)) {
            PushManager2.Holder.getInstance().getApiService().onMessageReceived(data);
            if (handler != null) {
                handler.handleMessage(data, isPayload);
            }
            return;
        } else {
            uniqueIds.add(messageId);
            // One id is added per call, so removing one keeps the cap: with limit 10, the 11th id
            // evicts the oldest and 10 remain.
            if (uniqueIds.size() > PushManager2.Holder.getInstance().uniqueIdLimit) {
                uniqueIds.remove(0);
            }
            final String s = new Gson().toJson(uniqueIds);
            // `apply` writes in the background; the in-memory list is already current.
            prefs.edit().putString("push_unique_ids", s).apply();
        }
        Intent intent = handler.buildIntent(data);

        // The lifecycle forwarder reads "PUSH_MSG_DATA" back from the launched activity to report
        // the click.
        if (intent != null) {
            intent.putExtra("provider", pushChannel.mName);
            intent.putExtra("message_id", handler.getMessageId(data));
            intent.putExtra("PUSH_MSG_DATA", data);
        }

        // A true result means the handler consumed the message, so nothing is opened or posted;
        // the handler is asked even when no intent was built.
        final boolean dispatched = handler == null ? false
                : handler.handleMessage(data, isPayload);

        if (intent != null) {
            if (!dispatched) {
                if (isPayload) {
                    // Payload messages open the intent directly instead of posting a notification.
                    context.startActivity(intent);
                } else {
                    String notificationKey = handler.getMessageId(data);

                    if (!TextUtils.isEmpty(notificationKey)) {
                        // The same key always gives the same id, so a new message with that key
                        // replaces the shown notification, and `FLAG_UPDATE_CURRENT` refreshes the
                        // pending intent's extras; different keys may share a hash and collide.
                        int notificationId = notificationKey.hashCode();

                        PendingIntent pushPendingIntent = intent == null ? null
                                : (PendingIntent.getActivity(context,
                                notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                        // Priority 1 is `NotificationCompat.PRIORITY_HIGH`.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                                .setContentIntent(pushPendingIntent)
                                .setAutoCancel(true)
                                .setPriority(1)
                                .setSmallIcon(ResourceIds.DrawableIds.notification_icon_small)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                        ResourceIds.DrawableIds.notification_icon_large))
                                .setTicker(data.getTitle())
                                .setContentTitle(data.getTitle())
                                .setContentText(data.getBody());

                        if (!TextUtils.isEmpty(data.mSound)) {
                            int soundResId = 0;
                            try {
                                // Takes the name before the first dot, for example "ding.mp3"
                                // gives raw resource "ding"; with no dot `indexOf` returns -1,
                                // `substring` throws, and the id stays 0.
                                String soundName = data.mSound.substring(0, data.mSound.indexOf("."));
                                soundResId = context.getResources()
                                        .getIdentifier(soundName, "raw", context.getPackageName());
                            } catch (Exception ignored) {
                            }

                            // `getIdentifier` returns 0 when no such resource exists, so the
                            // system default sound is used instead.
                            if (soundResId == 0) {
                                builder.setDefaults(Notification.DEFAULT_SOUND);
                            } else {
                                Uri soundUri = Uri.parse("android.resource://" +
                                        context.getPackageName() + "/" + soundResId);
                                builder.setSound(soundUri);
                            }
                        }

                        Notification notification = builder.build();

                        NotificationManager
                                nm = (NotificationManager) context.getSystemService
                                (Context.NOTIFICATION_SERVICE);
                        nm.notify(notificationId, notification);
                    }
                }
            }
            // Received is reported whether the message was consumed, opened, posted or dropped for
            // lack of a key.
            PushManager2.Holder.getInstance().getApiService().onMessageReceived(data);
        } else {
            PushManager2.Holder.getInstance().getApiService().onMessageReceived(data);
        }
    }

}
