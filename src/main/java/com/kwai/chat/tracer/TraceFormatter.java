/*
 * Builds one newline-ended text line per log call, followed by the throwable's stack trace when
 * one is given.
 */
package com.kwai.chat.tracer;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats one log line: time, level, thread, tag, message and the stack of a throwable. */
public final class TraceFormatter {
    public static final TraceFormatter DEFAULT = new TraceFormatter();

    private static final String LEVELS = "VDIWEA";

    public static String format(int level, String threadName, long threadId, long time, String tag, String message,
                                Throwable t) {
        // The lowest set bit picks the letter: level 4 gives bit 2 and 'I'; level 0 or 64 gives
        // '?'.
        int bit = Integer.numberOfTrailingZeros(level);
        StringBuilder sb = new StringBuilder(64 + (message != null ? message.length() : 0));
        // A new SimpleDateFormat per call, because that class is not safe to share between
        // threads.
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(time)))
                .append(' ').append(bit < LEVELS.length() ? LEVELS.charAt(bit) : '?')
                .append(" [").append(threadName).append(':').append(threadId).append("] ")
                .append(tag).append(": ").append(message).append('\n');
        if (t != null) {
            sb.append(Log.getStackTraceString(t)).append('\n');
        }
        return sb.toString();
    }
}
