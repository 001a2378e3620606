package com.kwai.chat.sdk.internal.event;

/** A message of this conversation was marked recalled. */
public final class FakeDeleteEvent {
    public final String target;
    public final int targetType;

    public FakeDeleteEvent(String target, int targetType) {
        this.target = target;
        this.targetType = targetType;
    }
}
