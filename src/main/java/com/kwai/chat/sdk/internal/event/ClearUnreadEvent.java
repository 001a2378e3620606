package com.kwai.chat.sdk.internal.event;

/** Asks that a conversation's unread count be cleared. */
public final class ClearUnreadEvent {
    public final String target;
    public final int targetType;

    public ClearUnreadEvent(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
