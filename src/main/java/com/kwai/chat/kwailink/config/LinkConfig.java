/*
 * Plain settings holder: only the log directory is fixed at construction, and the limits and
 * intervals are public mutable defaults.
 */
package com.kwai.chat.kwailink.config;

import java.io.File;

/** Where and how the link writes its log files. */
public final class LinkConfig {
    public final File logDir;
    public int maxBlockCount = 36;
    public int maxBlockSize = 1024 * 1024;
    public int bufferSize = 16 * 1024;
    public long flushInterval = 15 * 1000L;
    public String logFileSuffix = ".s.log";
    /**
     * 72 hours in milliseconds, 259,200,000.
     */
    public long keepPeriod = 72 * 60 * 60 * 1000L;

    public LinkConfig(File logDir) {
        this.logDir = logDir;
    }
}
