/*
 * Process-wide logger that writes each message both to a rotating log file and to logcat through
 * BaseLogger.log. The single instance is created lazily on first use with double-checked locking.
 * Its constructor builds the file settings from the link config when one is present, or from
 * built-in defaults otherwise. The static methods map verbose, debug, info, warn and error to
 * levels 1, 2, 4, 8 and 16, and exceptions are also logged at level 16.
 */
package com.kwai.chat.kwailink.debug;

import android.text.TextUtils;

import com.kwai.chat.tracer.FileTracer;
import com.kwai.chat.tracer.LogFileConfig;
import com.kwai.chat.tracer.LogcatTracer;
import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.config.LinkConfig;
import com.kwai.chat.kwailink.debug.logger.BaseLogger;

public final class LinkLogger extends BaseLogger {

    private static volatile LinkLogger instance = null;

    private LinkLogger() {
        if (fileLog == null) {
            LinkConfig config = AppContextHolder.getLinkConfig();
            if (config != null) {
                fileLog = new LogFileConfig(getLogDirectory(), config.maxBlockCount, config.maxBlockSize, config.bufferSize, "KwaiLink.File.Tracer", config.flushInterval, config.logFileSuffix, config.keepPeriod);
            } else {
                // Defaults follow the same order as the config fields above: 36 blocks of 1 MiB, a
                // 16 KiB buffer, a 15-second flush interval and a 72-hour keep period.
                fileLog = new LogFileConfig(getLogDirectory(), 36, 1024 * 1024, 16 * 1024, "KwaiLink.File.Tracer", 15 * 1000L, ".s.log", 72 * 60 * 60 * 1000L);
            }
        }
        traceWriter = new FileTracer(fileLog);
        // 63：开启全部日志级别（1、2、4、8、16、32）
        traceWriter.levels = 63;
        String logTag = "";
        if (AppContextHolder.getClientAppInfo() != null) {
            logTag = AppContextHolder.getClientAppInfo().appName;
        }
        // The logcat tag becomes the app name followed by " SDKServer" when the client app reports
        // a non-empty name; otherwise it is plain "SDKServer".
        if (!TextUtils.isEmpty(logTag)) {
            logTag += " SDKServer";
            logcat = new LogcatTracer(63, true, logTag);
        } else {
            logcat = new LogcatTracer(63, true, "SDKServer");
        }
    }

    private static LinkLogger getInstance() {
        // The volatile instance lets this check run without the lock, and the second check inside
        // the lock stops two threads from each building a logger.
        if (instance == null) {
            synchronized (LinkLogger.class) {
                if (instance == null) {
                    instance = new LinkLogger();
                }
            }
        }
        return instance;
    }

    public static void verbose(String tag, String message) {
        getInstance().log(1, tag, message, null);
    }

    public static void debug(String tag, String message) {
        getInstance().log(2, tag, message, null);
    }

    public static void info(String tag, String message) {
        getInstance().log(4, tag, message, null);
    }

    public static void warn(String tag, String message) {
        getInstance().log(8, tag, message, null);
    }

    public static void error(String tag, String message) {
        getInstance().log(16, tag, message, null);
    }

    /**
     * Passes an empty message, so the throwable carries all of the content.
     */
    public static void logException(String tag, Throwable throwable) {
        getInstance().log(16, tag, "", throwable);
    }

    public static void logExceptionWithMessage(String tag, String message, Throwable throwable) {
        getInstance().log(16, tag, message, throwable);
    }

}
