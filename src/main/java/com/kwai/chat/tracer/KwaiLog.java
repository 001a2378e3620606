/*
 * Static log front end: every call goes through write, which drops a line whose level bit is not
 * in levels, then hands it with the current thread and time to the logcat tracer and, once
 * setConfig has made one, to the file tracer. The level bits used are 2 debug, 4 info, 8 warn and
 * 16 error. begin and end time a piece of work by an id.
 */
package com.kwai.chat.tracer;

import com.kwai.chat.components.tracer.TracerConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The chat SDK's log: lines go to logcat and, once setConfig names a directory, to log files. */
public final class KwaiLog {
    private static final String TAG = "KwaiLog";
    private static final LogcatTracer logcat = new LogcatTracer(63, true, TAG);
    private static volatile FileTracer file;
    /**
     * Bit mask of the levels to write; 63 sets all six bits 1 to 32, so everything passes until
     * setConfig replaces it.
     */
    private static volatile int levels = 63;
    private static final AtomicInteger watchIds = new AtomicInteger();
    /**
     * Open stopwatches, id to {name, start millis}; an entry stays until end is called with its
     * id.
     */
    private static final Map<Integer, Object[]> watches = new ConcurrentHashMap<>();

    public static void setConfig(TracerConfig config) {
        levels = config.level;
        // Without logDir, any file tracer already made is kept and only levels change.
        if (config.logDir != null) {
            file = new FileTracer(new LogFileConfig(config.logDir, config.maxFileCount, config.maxFileSize, 8 * 1024,
                    "KwaiLog.File.Tracer", 10 * 1000L, ".log", config.retentionMillis));
        }
    }

    private static void write(int level, String tag, String message, Throwable t) {
        // Example: levels 28 (4|8|16) drops debug (2) and keeps info, warn and error.
        if ((levels & level) == 0) {
            return;
        }
        Thread thread = Thread.currentThread();
        long now = System.currentTimeMillis();
        logcat.trace(level, thread, now, tag, message, t);
        // Read once into a local, so a concurrent setConfig cannot swap the tracer between the
        // null check and the call.
        FileTracer tracer = file;
        if (tracer != null) {
            tracer.trace(level, thread, now, tag, message, t);
        }
    }

    public static void d(String message) {
        write(2, TAG, message, null);
    }

    public static void debug(String message) {
        write(2, TAG, message, null);
    }

    public static void debug(String tag, String message) {
        write(2, tag, message, null);
    }

    public static void log(String message) {
        write(4, TAG, message, null);
    }

    public static void log(Throwable t) {
        // Throwable-only calls log at error level with an empty message.
        write(16, TAG, "", t);
    }

    public static void logTagged(String tag, String message) {
        write(4, tag, message, null);
    }

    public static void info(String message) {
        write(4, TAG, message, null);
    }

    public static void info(String tag, String message) {
        write(4, tag, message, null);
    }

    public static void warn(String message) {
        write(8, TAG, message, null);
    }

    public static void warn(String tag, String message) {
        write(8, tag, message, null);
    }

    public static void error(String message) {
        write(16, TAG, message, null);
    }

    public static void error(Throwable t) {
        write(16, TAG, "", t);
    }

    public static void error(String tag, Throwable t) {
        write(16, tag, "", t);
    }

    public static void logError(String message) {
        write(16, TAG, message, null);
    }

    public static void logError(Throwable t) {
        write(16, TAG, "", t);
    }

    public static void logThrowable(Throwable t) {
        write(16, TAG, "", t);
    }

    /** Starts a stopwatch for a named piece of work; end logs the time it took. */
    public static int begin(String name) {
        int id = watchIds.incrementAndGet();
        watches.put(id, new Object[]{name, System.currentTimeMillis()});
        return id;
    }

    public static void end(int id) {
        // remove makes each id log at most once; an unknown or already-ended id does nothing.
        Object[] watch = watches.remove(id);
        if (watch != null) {
            // Example: begin at 1000 ms and end at 1250 ms logs "name cost(ms): 250" at debug
            // level.
            write(2, TAG, watch[0] + " cost(ms): " + (System.currentTimeMillis() - (Long) watch[1]), null);
        }
    }
}
