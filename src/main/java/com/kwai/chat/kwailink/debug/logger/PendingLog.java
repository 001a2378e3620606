/*
 * Mutable holder for one log record stored in LogBuffer. The constructor and fill set every field,
 * and filled marks whether the slot still holds a record waiting to be written.
 */
package com.kwai.chat.kwailink.debug.logger;

final class PendingLog {

    int level;

    String tag;

    String message;

    Throwable throwable;

    String threadName;

    /**
     * -1 marks an unset thread id, and LogBuffer sets this value again after it writes the record.
     */
    long threadId = -1;

    long timestamp;

    boolean filled = false;

    public PendingLog(int level, String tag, String message, Throwable throwable, String threadName,
                      long threadId, long timestamp) {
        this.fill(level, tag, message, throwable, threadName, threadId, timestamp, true);
    }

    public final void fill(int level, String tag, String message, Throwable throwable,
                           String threadName, long threadId, long timestamp, boolean filled) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
        this.threadName = threadName;
        this.threadId = threadId;
        this.timestamp = timestamp;
        this.filled = filled;
    }
}
