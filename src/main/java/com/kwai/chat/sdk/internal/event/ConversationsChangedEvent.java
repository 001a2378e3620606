package com.kwai.chat.sdk.internal.event;

import com.kwai.chat.sdk.internal.data.TypedRecord;

import java.util.List;

/** Conversations that moved to another category; each record keeps the category it left. */
public final class ConversationsChangedEvent {
    public final List<? extends TypedRecord> records;

    public ConversationsChangedEvent(List<? extends TypedRecord> records) {
        this.records = records;
    }
}
