package com.kwai.imsdk.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.im.message.StringContent;
import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.chat.sdk.internal.model.db.ConversationData;

/**
 * 字符串类型消息的消息内容
 */
public final class StringMessage extends BaseMessage {
    protected StringContent proto;
    public int index;
    public Object payload;

    /**
     * 构造一个待发送的字符串消息，分类由 type 指定
     */
    public StringMessage(int type, String targetId, String text) {
        // Category passed to the base comes from the type argument, type 2 marks a string message, and the
        // serialized StringContent becomes the message data right away.
        super(type, targetId);
        this.type = 2;

        this.proto = new StringContent();
        this.proto.content = text;
        setData(MessageNano.toByteArray(this.proto));
    }

    public StringMessage(ConversationData data) {
        super(data);
    }

    public StringMessage(ChatMessage msg) {
        super(msg);
    }

    @Override
    public final void parseData(final byte[] data) {
        try {
            this.proto = StringContent.parseFrom(data);
        } catch (InvalidProtocolBufferNanoException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public final String getContent() {
        // Returns an empty string, never null, when no proto has been built or parsed.
        return this.proto != null ? this.proto.content : "";
    }
}
