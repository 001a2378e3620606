package com.kwai.chat.components.common.async;

/** A task for the TaskDispatcher; postTime is when it was posted. */
public abstract class DelayedTask {
    public long postTime;

    public abstract void onEvent();
}
