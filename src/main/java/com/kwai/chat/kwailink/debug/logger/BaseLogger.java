/*
 * Shared logging core. log stamps each message with the time and thread, sends it to logcat with a
 * decorated tag, then sends it to the file tracer. A file write that throws is stored in a static
 * ten-slot LogBuffer and retried before the next file write.
 */
package com.kwai.chat.kwailink.debug.logger;

import com.kwai.chat.tracer.FileTracer;
import com.kwai.chat.tracer.LogFileConfig;
import com.kwai.chat.tracer.LogcatTracer;
import com.kwai.chat.kwailink.base.AppContextHolder;

import java.io.File;

public class BaseLogger {

    /**
     * Static, so all subclasses share it, and entries stored by one logger may be flushed through
     * another logger's tracer.
     */
    private static final LogBuffer pendingBuffer = new LogBuffer();

    private volatile boolean enabled = true;

    private volatile boolean fileEnabled = true;

    private volatile boolean logcatEnabled = true;

    protected LogFileConfig fileLog;

    protected FileTracer traceWriter;

    protected LogcatTracer logcat;

    /**
     * Throws when the config holds no directory; a missing directory is created with mkdirs before
     * it is returned.
     */
    public static File getLogDirectory() {
        File file = AppContextHolder.getLinkConfig().logDir;
        if (file == null) {
            throw new RuntimeException("logFile is null");
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public final void log(int level, String tag, String message, Throwable e) {
        if (!enabled) {
            return;
        }
        // Time and thread are read once, so the logcat line, the file line and any stored copy all
        // carry the same values.
        long timestamp = System.currentTimeMillis();
        String threadName = Thread.currentThread().getName();
        long threadId = Thread.currentThread().getId();
        try {
            if (logcatEnabled) {
                try {
                    // If the client app info lookup throws, the tag stays undecorated. Either way,
                    // the reassigned tag is also what the file tracer receives below.
                    tag = tag + "(KwaiLinkSDK)" + "(" + AppContextHolder.getClientAppInfo().appName + ")";
                } catch (Throwable e2) {
                }

                if (logcat != null) {
                    logcat.doTrace(level, threadName, threadId, timestamp, tag, message, e);
                }
            }
        } catch (Throwable e1) {
        }
        if (fileEnabled && traceWriter != null) {
            // 先写出之前写入失败而暂存的日志
            pendingBuffer.flush(traceWriter);
            try {
                traceWriter.doTrace(level, threadName, threadId, timestamp, tag, message, e);
            } catch (Throwable e1) {
                // 放入队列
                pendingBuffer.add(level, tag, message, e, threadName, threadId, timestamp);
            }
        }
    }
}
