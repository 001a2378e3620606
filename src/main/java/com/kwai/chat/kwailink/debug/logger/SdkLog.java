/*
 * Static logging facade that passes each call straight to a logcat tracer tagged "SDK", adding the
 * current thread and time. verbose, debug, info and warn use levels 1, 2, 4 and 8, and
 * logException uses 16 with the throwable attached. Nothing is written to a file and nothing is
 * buffered.
 */
package com.kwai.chat.kwailink.debug.logger;

import com.kwai.chat.tracer.LogcatTracer;
import com.kwai.chat.common.tracer.Tracer;

public final class SdkLog {

    // 63：开启全部日志级别
    private static volatile Tracer logger = new LogcatTracer(63, true, "SDK");

    public static void verbose(String tag, String message) {
        if (logger != null) {
            logger.trace(1, Thread.currentThread(), System.currentTimeMillis(), tag, message, null);
        }
    }

    public static void debug(String tag, String message) {
        if (logger != null) {
            logger.trace(2, Thread.currentThread(), System.currentTimeMillis(), tag, message, null);
        }
    }

    public static void info(String tag, String message) {
        if (logger != null) {
            logger.trace(4, Thread.currentThread(), System.currentTimeMillis(), tag, message, null);
        }
    }

    public static void warn(String tag, String message) {
        if (logger != null) {
            logger.trace(8, Thread.currentThread(), System.currentTimeMillis(), tag, message, null);
        }
    }

    /**
     * Unlike LinkLogger.logException, this takes a message along with the throwable.
     */
    public static void logException(String tag, String message, Throwable throwable) {
        if (logger != null) {
            logger.trace(16, Thread.currentThread(), System.currentTimeMillis(), tag, message, throwable);
        }
    }
}
