/*
 * Each schedule call creates its own daemon timer thread and returns the scheduler whose timer
 * cancel stops.
 */
package com.kwai.chat.kwailink.os.alarm;

import java.util.Timer;
import java.util.TimerTask;

/** A repeating in-process timer that calls its callback until the callback returns false. */
public final class TimerScheduler {
    private final Timer timer = new Timer("kwailink-timer", true);

    /**
     * The first run comes one period after the call, then every period; a period of zero or less
     * makes Timer throw.
     */
    public static TimerScheduler schedule(long period, final AlarmCallback callback) {
        final TimerScheduler scheduler = new TimerScheduler();
        scheduler.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!callback.onAlarm()) {
                    scheduler.timer.cancel();
                }
            }
        }, period, period);
        return scheduler;
    }

    public static void cancel(TimerScheduler scheduler) {
        scheduler.timer.cancel();
    }
}
