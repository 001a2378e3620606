package com.kwai.chat.kwailink.os.alarm;

/** The interval alarms' bookkeeping: no system alarm is set in this build, so none is running. */
public final class AlarmHelper {
    public static boolean isRunning(IntervalAlarm alarm) {
        return false;
    }

    public static void cancel(IntervalAlarm alarm) {
    }
}
