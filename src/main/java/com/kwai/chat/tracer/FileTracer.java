/*
 * Double-buffered file tracer: any thread appends formatted lines to the active TraceBuffer, and a
 * dedicated HandlerThread swaps the buffers and writes the pending one to the current log file. A
 * FLUSH message is sent at once when the active buffer reaches config.bufferSize, and otherwise it
 * is queued after config.flushDelayMillis. openWriter asks LogFileConfig for the file in today's
 * yyyy-MM-dd directory and reopens the writer when that file changes. A delayed task removes day
 * directories older than maxAgeMillis.
 */
package com.kwai.chat.tracer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Iterator;

/**
 * Buffers trace lines in memory and writes them to log files in per-day directories on a handler thread.
 */
public final class FileTracer extends AbstractTracer implements Handler.Callback {
    /**
     * flush cache id
     */
    private static final int FLUSH = 100;
    /**
     * Modify buffer size
     */
    private static final int CHANGE_BUFFER = 101;
    /**
     * change time interval
     */
    private static final int CHANGE_TIME = 102;
    /**
     * Shared with the handler thread, which rewrites bufferSize and flushDelayMillis on
     * CHANGE_BUFFER and CHANGE_TIME messages.
     */
    LogFileConfig config;
    private volatile TraceBuffer primaryBuffer;
    private volatile TraceBuffer secondaryBuffer;
    /**
     * doTrace appends new lines here, and flushBuffers points it at the other buffer while holding
     * this object's monitor.
     */
    private volatile TraceBuffer activeBuffer;
    /**
     * Holds the lines being written to disk; it is cleared after every flush attempt, including
     * one that failed.
     */
    private volatile TraceBuffer pendingBuffer;
    /**
     * A reused staging array, so that lines reach the writer in chunks of up to 8192 chars instead
     * of one string at a time.
     */
    private char[] charBuffer;
    private HandlerThread thread;
    private volatile boolean flushing = false;
    private Handler handler;

    private OutputStreamWriter writer;
    /**
     * Set by openWriter; it supplies the FileLock held while a flush writes.
     */
    private FileChannel channel;
    private File currentFile;


    public FileTracer(LogFileConfig config) {
        this(63, true, TraceFormatter.DEFAULT, config);
    }

    public FileTracer(int levels, boolean enabled, TraceFormatter formatter, LogFileConfig config) {
        super(levels, enabled, formatter);
        this.config = config;

        // init buffer
        primaryBuffer = new TraceBuffer();
        secondaryBuffer = new TraceBuffer();
        activeBuffer = primaryBuffer;
        pendingBuffer = secondaryBuffer;
        charBuffer = new char[8192];

        // The first openWriter call creates today's directory and opens the log file for appending
        // before any line is traced.
        openWriter();

        // Initialization thread
        thread = new HandlerThread(config.tag, config.retryLimit);
        if (thread != null) {
            thread.start();
        }
        if (thread.isAlive()) {
            // Messages for this handler run on the tracer thread and go to handleMessage.
            handler = new Handler(thread.getLooper(), this);
        }
        // delete stale log directories after a delay
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                LogFileConfig config = FileTracer.this.config;
                if (config.directory != null) {
                    // Only directories named by date are listed, and parseFileTime gives the
                    // midnight that starts that day. With a maxAgeMillis of one day, yesterday's
                    // directory is deleted once now is more than 24 hours past its midnight.
                    File[] directories = config.directory.listFiles(LogFileConfig.directoryFilter);
                    if (directories != null) {
                        for (File directory : directories) {
                            long time = LogFileConfig.parseFileTime(directory);
                            if (System.currentTimeMillis() - time > config.maxAgeMillis) {
                                FileUtils.delete(directory);
                            }
                        }
                    }
                }

            }
        }, 15 * 1000L);
    }

    @Override
    public final void doTrace(int level, String tag, long timestamp, long tid, String processName, String message, Throwable t) {
        // Formatting happens on the caller's thread, so the tracer thread only has to copy text.
        String line = TraceFormatter.format(level, tag, timestamp, tid, processName, message, t);

        TraceBuffer buffer = this.activeBuffer;
        int size = line.length();
        buffer.lines.add(line);
        buffer.charCount.addAndGet(size);

        // check buffer Size and send FLUSH
        if (this.activeBuffer.charCount.get() >= config.bufferSize) {
            if (handler.hasMessages(FLUSH))
                handler.removeMessages(FLUSH);
            handler.sendEmptyMessage(FLUSH);
        } else if (!handler.hasMessages(FLUSH))
            scheduleFlush();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FLUSH:
                try {
                    flushBuffers();
                } catch (Throwable e) {
                    ErrorHandler.handle(e);
                }
                // Requeues a delayed FLUSH only if lines arrived during the flush, which keeps
                // periodic flushing going without idle wakeups.
                scheduleFlush();
                break;
            case CHANGE_BUFFER:
                try {
                    flushBuffers();
                    // Pending lines are flushed under the old size before the new threshold from
                    // arg1 applies.
                    config.bufferSize = msg.arg1;
                } catch (Throwable e) {
                    ErrorHandler.handle(e);
                }
                break;
            case CHANGE_TIME:
                try {
                    flushBuffers();
                    // Works like CHANGE_BUFFER, but the new delay also applies to the FLUSH that
                    // is rescheduled just below.
                    config.flushDelayMillis = msg.arg1;
                } catch (Throwable e) {
                    ErrorHandler.handle(e);
                }
                scheduleFlush();
                break;
            default:
                break;
        }
        // Returning true tells the Handler the message was consumed.
        return true;
    }

    /**
     * Schedule FLUSH message delay
     */
    private void scheduleFlush() {
        // An empty active buffer schedules nothing, and the next doTrace call does the scheduling
        // instead.
        if (activeBuffer.charCount.get() > 0)
            handler.sendEmptyMessageDelayed(FLUSH, config.flushDelayMillis);
    }

    /**
     *flush cache
     */
    private void flushBuffers() {
        // Only tracer thread can flush caches, this way there is no lock.
        if (Thread.currentThread() != thread || flushing)
            return;

        flushing = true;

        // switch cache
        synchronized (this) {
            // The buffers swap under the monitor, so doTrace can keep appending to the new active
            // buffer while the old one is written without any further locking.
            if (activeBuffer == primaryBuffer) {
                activeBuffer = secondaryBuffer;
                pendingBuffer = primaryBuffer;
            } else {
                activeBuffer = primaryBuffer;
                pendingBuffer = secondaryBuffer;
            }
        }

        FileLock lock = null;
        try {
            // open file
            Writer writer = openWriter();
            if (writer != null) {
                if (channel != null) {
                    // FileChannel.lock takes an exclusive lock across processes, so another
                    // process writing the same file cannot interleave with this write.
                    lock = channel.lock();
                }
                TraceBuffer pb = pendingBuffer;

                char[] charBuffer = this.charBuffer;
                if (writer != null && charBuffer != null && charBuffer.length != 0) {
                    int charBufferLength = charBuffer.length;
                    try {
                        int bufferPosition = 0;   // Number of characters currently in charBuffer
                        int bufferSpace = charBufferLength; // Remaining space in charBuffer
                        for (Iterator<String> it = pb.iterator(); it.hasNext(); ) {
                            String cl = it.next();
                            int clLen = cl.length();
                            int cbDataStart = 0; // Index in the line of the first character not yet copied
                            while (clLen > 0) {

                                // Copy as much of the line as fits into charBuffer.
                                int chunkSize = bufferSpace > clLen ? clLen : bufferSpace;
                                // Worked case: the array already holds 8000 chars and a 500-char
                                // line arrives. The first pass copies 192 chars and writes out the
                                // full array, then the second pass copies the remaining 308 chars
                                // from index 0.
                                cl.getChars(cbDataStart, cbDataStart + chunkSize, charBuffer, bufferPosition);
                                bufferSpace -= chunkSize;
                                bufferPosition += chunkSize;
                                clLen -= chunkSize;
                                cbDataStart += chunkSize;

                                // If we've filled buffer, write to Stream.
                                if (bufferSpace == 0) {
                                    writer.write(charBuffer, 0, charBufferLength);
                                    bufferPosition = 0;
                                    bufferSpace = charBufferLength;
                                }
                            }
                        }

                        // If there's anything left in buffer, write it out.
                        if (bufferPosition > 0) {
                            writer.write(charBuffer, 0, bufferPosition);
                        }
                        // Make sure bytes hit Stream immediately.
                        writer.flush();
                    } catch (IllegalStateException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // Runs even when opening or writing failed, so the pending lines are dropped and the
            // buffer starts empty for its next turn as the active buffer.
            pendingBuffer.clear();
        }
        flushing = false;
    }

    /**
     * Returns the writer for the current log file, reopening it when the target file changes.
     *
     * @return writer, or null if the file cannot be opened
     */
    private Writer openWriter() {
        LogFileConfig config = this.config;
        long time = System.currentTimeMillis();
        // The directory is named with the same yyyy-MM-dd pattern that parseFileTime reads back,
        // so each day gets its own directory, and that directory can later be removed by the
        // cleanup task.
        File directory = new File(config.directory, new SimpleDateFormat("yyyy-MM-dd").format(time));
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // resolveLogFile picks the highest-numbered log file, or the next number when that file
        // has grown past maxFileSize, and it deletes the oldest files beyond maxFileCount.
        File resolvedFile = config.resolveLogFile(directory);
        // The writer is reopened if the current file has vanished or become unwritable, or if the
        // resolved file differs, for example on the first call when currentFile is null, after the
        // date changes or after a size rollover.
        if ((currentFile != null && (!currentFile.exists() || !currentFile.canWrite()))
                || (resolvedFile != null && !resolvedFile.equals(currentFile))) {
            currentFile = resolvedFile;
            try {
                if (writer != null) {
                    channel = null;
                    writer.flush();
                    writer.close();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            try {
                // Append mode keeps the earlier lines when the same file is reopened.
                FileOutputStream outputStream = new FileOutputStream(currentFile, true);
                channel = outputStream.getChannel();
                writer = new OutputStreamWriter(outputStream);
            } catch (IOException e) {
                // A null result makes flushBuffers skip writing for this flush.
                return null;
            }
        }
        return writer;
    }
}
