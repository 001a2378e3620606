/*
 * Wraps one SDK Conversation for callers, turning its stored name into a draft and its
 * last-message data into a message object when it is built. Identity is the conversation id plus
 * the sub id, and every getter falls back to a default when the conversation is null.
 */
package com.kwai.imsdk;

import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.chat.sdk.internal.model.db.ConversationData;
import com.kwai.imsdk.internal.MessageConverter;
import com.kwai.imsdk.internal.MessageFactory;
import com.kwai.imsdk.internal.SendHelper;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ImageMessage;
import com.kwai.imsdk.message.PlainTextMessage;
import com.kwai.imsdk.message.StringMessage;
import com.kwai.imsdk.message.TextMessage;
import com.kwai.imsdk.message.UnknownMessage;

public class MessageHolder {
    public Conversation conversation;
    public BaseMessage message;
    /** The conversation's draft as a text message, or null without a draft. */
    public TextMessage draft;
    private MessageConverter dataStore = new MessageFactory();

    /**
     * Builds a bare conversation for a target: message and draft stay null, and the sub id comes
     * from subBiz.
     */
    public MessageHolder(int subBiz, String userId) {
        this.conversation = new Conversation();
        conversation.setTargetId(userId);
        conversation.setChatType(subBiz);
    }

    public MessageHolder(Conversation conversation) {
        this.conversation = conversation;
        if (conversation != null) {
            // A non-empty name is treated as draft text; a null or empty name leaves draft null.
            if (conversation.getName() != null && !conversation.getName().isEmpty()) {
                draft = new TextMessage(conversation.getTargetType(), conversation.getTarget(), conversation.getName(), null);
            }
            ConversationData data = conversation.getData();
            BaseMessage message2 = null;
            if (data != null) {
                // 类型2的消息通过检查后直接使用，不再解析数据
                if (data.msgType == 2) {
                    StringMessage stringMessage = new StringMessage(data);
                    message2 = stringMessage;
                    // If SendHelper.sendMessage returns false, control falls to the switch, where
                    // type 2 matches no case and becomes an UnknownMessage.
                    if (SendHelper.sendMessage(stringMessage)) {
                        message = message2;
                        return;
                    }
                }
                switch (data.msgType) {
                    case 0:
                        message2 = new TextMessage(data);
                        break;
                    case 1:
                        message2 = new ImageMessage(data);
                        break;
                    case 10:
                        message2 = new PlainTextMessage(data);
                        break;
                    default:
                        message2 = new UnknownMessage(data);
                        break;
                }
                // parseData runs only for switch-built messages that carry data, never for an
                // accepted type-2 message, which has already returned above.
                if (message2.getData() != null) {
                    message2.parseData(message2.getData());
                }
            }
            // With null data, message stays null.
            message = message2;
        }
    }

    public final int getPriority() {
        return conversation == null ? 0 : conversation.getPriority();
    }

    public final long getTimestamp() {
        // A missing conversation gives -1 here but 0 or an empty id from the other getters.
        return conversation == null ? -1 : conversation.getTimestamp();
    }

    public final String getConversationId() {
        return conversation == null ? "" : conversation.getTargetId();
    }

    public final int getIndex() {
        return conversation == null ? 0 : conversation.getIndex();
    }

    public final int getSubId() {
        return conversation == null ? 0 : conversation.getChatType();
    }

    @Override
    public boolean equals(Object obj) {
        // Holders are equal when conversation id and sub id match; anything that is not a
        // MessageHolder, including null, compares unequal.
        if (obj instanceof MessageHolder) {
            MessageHolder holder = (MessageHolder) obj;
            return holder.getConversationId().equals(getConversationId()) && holder.getSubId() == getSubId();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the id joined with the sub id, for example "u1" and 3 hash as "u13"; equal
        // holders always get equal hashes, though "u1" with 3 and "u" with 13 collide.
        return (getConversationId() + getSubId()).hashCode();
    }
}
