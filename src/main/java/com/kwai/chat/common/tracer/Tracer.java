package com.kwai.chat.common.tracer;

/** A log writer: trace stamps a line with the calling thread and hands it to doTrace. */
public abstract class Tracer {
    public final void trace(int level, Thread thread, long time, String tag, String message, Throwable t) {
        doTrace(level, thread.getName(), thread.getId(), time, tag, message, t);
    }

    public abstract void doTrace(int level, String threadName, long threadId, long time, String tag, String message,
                                 Throwable t);
}
