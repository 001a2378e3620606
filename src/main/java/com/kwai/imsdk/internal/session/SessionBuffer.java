package com.kwai.imsdk.internal.session;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.internal.model.Conversation;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.internal.MessageConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The conversations of one category, as MessageHolders, kept up to date from change events. */
public final class SessionBuffer {
    private final int category;
    private final MessageConverter converter;
    private final Map<MessageHolder, MessageHolder> holders = new ConcurrentHashMap<>();

    public SessionBuffer(int category, MessageConverter converter) {
        this.category = category;
        this.converter = converter;
    }

    /** Type 3 removes the conversations, any other type adds or replaces them. */
    public void onConversationsChanged(int type, int category, List<Conversation> conversations) {
        for (Conversation conversation : conversations) {
            MessageHolder holder = new MessageHolder(conversation);
            holders.remove(holder);
            if (type != 3 && converter.acceptsMessage(conversation)) {
                holders.put(holder, holder);
            }
        }
    }

    /** Reloads the newest conversations of the category from storage. */
    public void refresh() {
        List<Conversation> stored = MessageSDKClient.getConversationsOrderByTime(Long.MAX_VALUE, category).second;
        if (stored != null) {
            onConversationsChanged(2, category, stored);
        }
    }

    /** By priority, then newest first. */
    public List<MessageHolder> getMessageHolders() {
        List<MessageHolder> list = new ArrayList<>(holders.values());
        Collections.sort(list, (a, b) -> a.getPriority() != b.getPriority() ? b.getPriority() - a.getPriority()
                : Long.compare(b.getTimestamp(), a.getTimestamp()));
        return list;
    }
}
