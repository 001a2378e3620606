package com.kwai.chat.sdk.internal.event;

/** A clientSeq became active (being sent) or stopped being active. */
public final class UserActiveEvent {
    public final long clientSeq;

    public UserActiveEvent(long clientSeq) {
        this.clientSeq = clientSeq;
    }
}
