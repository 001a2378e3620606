/*
 * Message for types without a content parser; parseData does nothing, so only the base fields and
 * raw data bytes are kept.
 */
package com.kwai.imsdk.message;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.db.ConversationData;

/**
 * 未知类型消息
 */
public final class UnknownMessage extends BaseMessage {
    public UnknownMessage(ConversationData data) {
        super(data);
    }

    public UnknownMessage(ChatMessage msg) {
        super(msg);
    }

    @Override
    public final void parseData(final byte[] data) {
    }
}
