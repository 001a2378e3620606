/*
 * Converts link-layer ChatMessages into SDK message objects by message type and decides which
 * conversation types are accepted. Type 2 is first offered to SendHelper's static filter and
 * returned early if the filter accepts it. Otherwise a fixed switch picks the class, and the
 * payload is parsed when present.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ImageMessage;
import com.kwai.imsdk.message.PlainTextMessage;
import com.kwai.imsdk.message.StringMessage;
import com.kwai.imsdk.message.TextMessage;
import com.kwai.imsdk.message.UnknownMessage;

public final class MessageFactory implements MessageConverter {
    @Override
    public final boolean acceptsMessage(final Conversation conversation) {
        // Only conversation types 0 and 4 are accepted; null is rejected.
        return conversation != null && (conversation.getType() == 0 || conversation.getType() == 4);
    }

    @Override
    public final BaseMessage toKwaiMessage(final ChatMessage chatMessage) {
        if (chatMessage == null) {
            return null;
        }

        BaseMessage kwaiMessage = null;
        int type = chatMessage.getMessageType();
        if (type == 2) {
            kwaiMessage = new StringMessage(chatMessage);

            // If the filter rejects the message, the StringMessage is discarded; type 2 then has
            // no case of its own and ends as an UnknownMessage.
            if (SendHelper.sendMessage((StringMessage) kwaiMessage)) {
                return kwaiMessage;
            }
        }

        switch (type) {
            case 0:
                kwaiMessage = new TextMessage(chatMessage);
                break;
            case 1:
                kwaiMessage = new ImageMessage(chatMessage);
                break;
            case 10:
                kwaiMessage = new PlainTextMessage(chatMessage);
                break;
            default:
                kwaiMessage = new UnknownMessage(chatMessage);
        }

        // Parsing is skipped when there is no payload.
        if (kwaiMessage.getData() != null) {
            kwaiMessage.parseData(kwaiMessage.getData());
        }

        return kwaiMessage;
    }
}
