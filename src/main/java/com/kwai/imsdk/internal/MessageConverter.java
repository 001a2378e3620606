/*
 * Converts stored ChatMessage records into BaseMessage models, and answers whether a given
 * Conversation is accepted.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.imsdk.message.BaseMessage;

public interface MessageConverter {
    BaseMessage toKwaiMessage(ChatMessage chatMessage);

    boolean acceptsMessage(Conversation conversation);
}
