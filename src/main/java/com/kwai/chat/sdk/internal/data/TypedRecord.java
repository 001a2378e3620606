package com.kwai.chat.sdk.internal.data;

import com.kwai.chat.sdk.internal.entity.Conversation;

/**
 * Mutable pairing of a type code with a Conversation; both fields are public.
 */
public final class TypedRecord {
    public int type;
    public Conversation message;

    public TypedRecord(int type, Conversation message) {
        this.type = type;
        this.message = message;
    }
}
