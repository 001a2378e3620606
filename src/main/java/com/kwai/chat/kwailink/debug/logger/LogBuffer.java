/*
 * Fixed ring of ten PendingLog slots for log records whose file write failed. add overwrites the
 * slots in turn and reuses each slot object after its first use. flush writes every filled slot to
 * a FileTracer and then clears it. Both methods lock the buffer, and dirty lets flush return at
 * once when nothing was added since the last flush.
 */
package com.kwai.chat.kwailink.debug.logger;

import com.kwai.chat.tracer.FileTracer;

final class LogBuffer {

    private final PendingLog[] entries;

    private int capacity = 10;

    private int writeIndex;

    private boolean dirty;

    public LogBuffer() {
        entries = new PendingLog[capacity];
    }

    public final synchronized void add(int level, String tag, String message, Throwable throwable,
                                       String threadName, long threadId, long timestamp) {
        // The index wraps with the modulo, so the eleventh add before a flush (writeIndex 10)
        // overwrites slot 0 and the oldest record in that slot is lost.
        int index = writeIndex % capacity;
        if (entries[index] == null) {
            entries[index] = new PendingLog(level, tag, message, throwable, threadName, threadId,
                    timestamp);
        } else {
            entries[index].fill(level, tag, message, throwable, threadName, threadId, timestamp,
                    true);
        }
        dirty = true;
        writeIndex++;
    }

    public final synchronized void flush(FileTracer traceWriter) {
        try {
            if (dirty && traceWriter != null) {
                if (entries != null) {
                    // Slots are written in array order, so once the ring has wrapped the output is
                    // not oldest first; after 12 adds, slot 0 holds the eleventh record.
                    for (int i = 0; i < entries.length; i++) {
                        PendingLog pendingLog = entries[i];
                        if (pendingLog != null) {
                            if (pendingLog.filled) {
                                traceWriter.doTrace(pendingLog.level, pendingLog.threadName,
                                        pendingLog.threadId, pendingLog.timestamp, pendingLog.tag,
                                        pendingLog.message, pendingLog.throwable);
                                // Clearing the references lets the strings and throwable be
                                // garbage-collected, and filled = false keeps the slot from being
                                // written a second time.
                                pendingLog.tag = null;
                                pendingLog.message = null;
                                pendingLog.throwable = null;
                                pendingLog.threadName = null;
                                pendingLog.threadId = -1;
                                pendingLog.timestamp = 0;
                                pendingLog.filled = false;
                            }
                        }
                    }
                }
                // If a write throws, this line is skipped and dirty stays true, so the remaining
                // filled slots are tried again on the next flush.
                dirty = false;
            }
        } catch (Throwable e) {
            // ignore
        }
    }
}
