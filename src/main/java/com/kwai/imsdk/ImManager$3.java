package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.imsdk.message.BaseMessage;

import java.util.concurrent.Callable;

public final class ImManager$3 implements Callable<Boolean> {
    final ImManager manager;
    final BaseMessage message;

    public ImManager$3(ImManager manager, BaseMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public final Boolean call() throws Exception {
        return MessageSDKClient.deleteMessage(this.message.getName2(), this.message.getCategory(), this.message.getTargetId());
    }
}
