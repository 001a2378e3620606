package com.kwai.chat.kwailink.os.alarm;

/** Run when an alarm goes off; returning false stops a repeating timer. */
public interface AlarmCallback {
    boolean onAlarm();
}
