/*
 * `NotificationDispatcher` uses this for duplicate ids, the tap intent and a first chance to
 * consume each message.
 */
package com.velbeno.gifshow.push.callback;

import android.content.Intent;

import com.velbeno.gifshow.push.model.PushMessageData;

public interface MessageHandler {

    String getMessageId(PushMessageData pushMessageData);

    Intent buildIntent(PushMessageData data);

    boolean handleMessage(PushMessageData pushMessageData, boolean payload);
}
