/*
 * Settings for the log writer: a fixed directory and app name, plus mutable limits. By default
 * retention, file count and file size are unbounded and compression is off.
 */
package com.kwai.chat.components.tracer;

import java.io.File;

/** How KwaiLog writes its log files. */
public final class TracerConfig {
    public final File logDir;
    public final String appName;
    public int level = 63;
    public long retentionMillis = Long.MAX_VALUE;
    public boolean compressEnabled;
    public int maxFileCount = Integer.MAX_VALUE;
    public int maxFileSize = Integer.MAX_VALUE;

    public TracerConfig(File logDir, String appName) {
        this.logDir = logDir;
        this.appName = appName;
    }
}
