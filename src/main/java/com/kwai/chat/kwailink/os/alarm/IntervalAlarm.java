package com.kwai.chat.kwailink.os.alarm;

/** A system alarm by action name that repeats at an interval. */
public final class IntervalAlarm {
    public final String action;
    public final long interval;
    public final AlarmCallback callback;

    public IntervalAlarm(String action, long interval, AlarmCallback callback) {
        this.action = action;
        this.interval = interval;
        this.callback = callback;
    }
}
