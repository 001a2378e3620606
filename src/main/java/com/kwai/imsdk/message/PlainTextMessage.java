/*
 * Text message built only from stored or received messages, reusing all parsing and text handling
 * from TextMessage.
 */
package com.kwai.imsdk.message;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.db.ConversationData;

/**
 * 文本消息的消息内容
 */
public final class PlainTextMessage extends TextMessage {
    public PlainTextMessage(ConversationData data) {
        super(data);
    }

    public PlainTextMessage(ChatMessage msg) {
        super(msg);
    }
}
