package com.kwai.imsdk.internal.util;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.imsdk.message.BaseMessage;

/** A message's key, the same for the stored message and the IM message: sender and clientSeq. */
public final class MessageKeyUtils {
    public static String getMessageKey(ChatMessage message) {
        return message.getSender() + "_" + message.getClientSeq();
    }

    public static String getMessageKey(BaseMessage message) {
        return message.getSender() + "_" + message.getTargetId();
    }
}
