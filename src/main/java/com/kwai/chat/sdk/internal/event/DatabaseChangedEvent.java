package com.kwai.chat.sdk.internal.event;

import android.util.Pair;

import com.kwai.chat.sdk.internal.model.ChatMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Messages were inserted (type 1), updated (2) or deleted (3): the messages, their (targetType,
 * target) pairs and, for inserts, the new unread messages per pair.
 */
public final class DatabaseChangedEvent {
    public final int type;
    public List<ChatMessage> changedItems;
    public Set<Pair<Integer, String>> messagePairs;
    public HashMap<Pair<Integer, String>, Integer> counts;

    public DatabaseChangedEvent(int type) {
        this.type = type;
    }
}
