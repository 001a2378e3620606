/*
 * Wraps the client's mark-conversation-read request for one holder in a Callable, so it can be
 * handed to an executor or reactive source, and returns the client's result unchanged.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.imsdk.MessageHolder;

import java.util.concurrent.Callable;

public final class MarkReadCallable implements Callable {

    final ImSessionManager manager;
    final MessageHolder holder;

    public MarkReadCallable(final ImSessionManager manager, final MessageHolder holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final Object call() {
        return MessageSDKClient
            .markConversationRead(this.holder.getConversationId(), this.holder.getSubId());
    }
}
