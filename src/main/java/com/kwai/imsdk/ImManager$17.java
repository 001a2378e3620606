package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;

import java.util.concurrent.Callable;

public final class ImManager$17 implements Callable<Object> {
    final ImManager manager;
    final MessageHolder holder;

    public ImManager$17(ImManager manager, MessageHolder holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final Object call() throws Exception {
        return MessageSDKClient.deleteConversation(this.holder.getConversationId(), this.holder.getSubId());
    }
}
