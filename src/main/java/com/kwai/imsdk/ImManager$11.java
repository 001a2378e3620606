package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.model.Conversation;

import java.util.concurrent.Callable;

public final class ImManager$11 implements Callable<String> {
    final ImManager manager;
    final MessageHolder holder;

    public ImManager$11(ImManager manager, MessageHolder holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final String call() throws Exception {
        Conversation conversation = MessageSDKClient.getConversation(this.holder.getConversationId(), this.holder.getSubId());
        return conversation == null ? "" : conversation.getName();
    }
}
