/*
 * Pairs an integer type with a conversation object of the bound type, both public and mutable.
 */
package com.kwai.chat.sdk.internal.data;

import com.kwai.chat.sdk.internal.model.Conversation;

public final class TypedRecord<T extends Conversation> {
    public int type;
    public T message;

    public TypedRecord(int type, T message) {
        this.type = type;
        this.message = message;
    }
}
