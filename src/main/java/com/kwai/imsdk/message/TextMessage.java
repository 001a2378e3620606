/*
 * Text message whose content is a TextContent proto carrying the text and at-info; outgoing
 * messages get type 0 and serialize the proto into data when constructed.
 */
package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.im.message.TextContent;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.db.ConversationData;

/**
 * 文本消息的消息内容
 */
public class TextMessage extends BaseMessage {
    public TextContent proto;

    /**
     * 构造一个待发送的文本消息
     *
     * @param atInfo AtInfo
     */
    public TextMessage(int category, String targetId, String text, String atInfo) {
        super(category, targetId);
        this.type = 0;

        this.proto = new TextContent();
        this.proto.text = text;
        this.proto.atInfo = atInfo;
        this.setData(MessageNano.toByteArray(this.proto));
    }

    public TextMessage(ConversationData data) {
        super(data);
    }

    public TextMessage(ChatMessage msg) {
        super(msg);
    }

    @Override
    public final void parseData(final byte[] data) {
        // Bytes that are not a valid TextContent leave the earlier proto in place, which may be
        // null.
        try {
            this.proto = TextContent.parseFrom(data);
        } catch (InvalidProtocolBufferNanoException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final String getText() {
        // Without a proto this returns "" and never falls back to body, so getSummary also gives
        // "".
        return this.proto != null ? this.proto.text : "";
    }
}
