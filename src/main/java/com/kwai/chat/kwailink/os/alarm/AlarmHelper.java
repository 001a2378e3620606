package com.kwai.chat.kwailink.os.alarm;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps track of the interval alarms that are set. */
public final class AlarmHelper {
    private static final Set<IntervalAlarm> running = Collections.synchronizedSet(new HashSet<IntervalAlarm>());

    public static boolean isRunning(IntervalAlarm alarm) {
        return running.contains(alarm);
    }

    public static void cancel(IntervalAlarm alarm) {
        running.remove(alarm);
    }
}
