/*
 * Throttles heartbeat ticks from two sources and passes accepted ticks on to registered listeners:
 * a system IntervalAlarm and a 30-second foreground TimerScheduler. Both callbacks go through
 * onAlarmTriggered, which drops any tick that arrives within beatInterval of the last accepted
 * one. start clears the system alarm, then uses the foreground timer if AlarmHelper reports the
 * alarm is not running. stop cancels both sources. All state is static and shared across threads.
 */
package com.kwai.chat.kwailink.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.debug.LinkLogger;
import com.kwai.chat.kwailink.os.alarm.AlarmCallback;
import com.kwai.chat.kwailink.os.alarm.AlarmHelper;
import com.kwai.chat.kwailink.os.alarm.IntervalAlarm;
import com.kwai.chat.kwailink.os.alarm.TimerScheduler;

import java.util.ArrayList;
import java.util.List;

public class HeartbeatAlarm {
    private static final IntervalAlarm heartbeatAlarm = new IntervalAlarm("com.kwai.chat.kwailink.heartbeat",
            240000L, new AlarmCallback() {
        @Override
        public final boolean onAlarm() {
            onAlarmTriggered("SYSTEM");
            return true;
        }
    });

    private static final AlarmCallback foregroundCallback = new AlarmCallback() {
        @Override
        public final boolean onAlarm() {
            onAlarmTriggered("FOREGROUND");
            return true;
        }
    };

    /**
     * Guarded by its own monitor: register adds under the lock, and notifyListeners copies the
     * list under the same lock.
     */
    private static final List<HeartbeatListener> listeners = new ArrayList<>();

    public static interface HeartbeatListener {
        void onHeartbeat();
    }

    private static volatile TimerScheduler foregroundTimer = null;
    /**
     * Set when the class loads, so the first tick is accepted only after more than beatInterval
     * has passed since then.
     */
    private static volatile long lastBeatTime = System.currentTimeMillis();
    private static volatile long beatInterval = 240000L;

    private static void notifyListeners() {
        Object[] to;
        synchronized (listeners) {
            to = listeners.toArray();
        }
        // Listeners run on the snapshot outside the lock, so a listener can call register without
        // blocking or disturbing this loop.
        for (Object o : to) {
            ((HeartbeatListener)o).onHeartbeat();
        }
    }

    private static void cancelAlarm() {
        // Part 1: cancel the alarm via android.app.AlarmManager
        Context context = AppContextHolder.getContext();
        AlarmManager nativeManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(heartbeatAlarm.action);
        intent.setClassName(AppContextHolder.getContext().getPackageName(), "com.kwai.chat.kwailink.receiver.AlarmReceiver");

        // Rebuilt with the same action, explicit receiver class and request code 0, so
        // AlarmManager can match it to a pending alarm registered with an equal intent and cancel
        // that alarm.
        PendingIntent pi = PendingIntent.getBroadcast(AppContextHolder.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nativeManager.cancel(pi);

        // Part 2: cancel the alarm via AlarmHelper
        AlarmHelper.cancel(heartbeatAlarm);
    }

    private static void cancelForeground() {
        if (foregroundTimer != null) {
            TimerScheduler.cancel(foregroundTimer);
            foregroundTimer = null;
        }
    }

    public static void start() {
        cancelAlarm();

        // 心跳闹钟未在运行时，改用前台定时器触发心跳
        if (!AlarmHelper.isRunning(heartbeatAlarm)) {
            foregroundTimer = TimerScheduler.schedule(30000L, foregroundCallback);
        } else {
            cancelForeground();
        }
    }

    public static void stop() {
        cancelAlarm();
        cancelForeground();
    }

    public static void register(HeartbeatListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    static void onAlarmTriggered(String from) {
        LinkLogger.verbose("KLAlarm", "notifyAlarmTime " + from);

        synchronized (HeartbeatAlarm.class) {
            long diff = System.currentTimeMillis() - lastBeatTime;
            // Example with beatInterval 240000: a tick 30000 ms after the last beat gives diff
            // 30000 and is dropped, while one at 240001 ms passes and notifies the listeners.
            if (diff <= beatInterval) {
                return;
            }
        }
        LinkLogger.verbose("KLAlarm", "alarm heart beat");
        lastBeatTime = System.currentTimeMillis();
        notifyListeners();
    }
}
