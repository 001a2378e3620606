package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;

import java.util.concurrent.Callable;

public final class ImManager$13 implements Callable<Boolean> {
    final ImManager manager;
    final MessageHolder holder;
    final String draft;

    public ImManager$13(ImManager manager, MessageHolder holder, String draft) {
        this.manager = manager;
        this.holder = holder;
        this.draft = draft;
    }

    @Override
    public final Boolean call() throws Exception {
        MessageSDKClient.setDraft(this.holder.getConversationId(), this.holder.getSubId(), this.draft);
        return Boolean.valueOf(true);
    }
}
