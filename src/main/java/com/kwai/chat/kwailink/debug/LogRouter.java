/*
 * Sends debug and exception logs to KwaiLog in the main process and to LinkLogger in any other
 * process. Debug messages are written at warn level on both paths.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.tracer.KwaiLog;
import com.kwai.chat.kwailink.base.AppContextHolder;

public final class LogRouter {

    public static void debug(String tag, String message) {
        if (AppContextHolder.isMainProcess()) {
            KwaiLog.warn(tag, message);
        } else {
            LinkLogger.warn(tag, message);
        }
    }

    public static void logException(String tag, Throwable throwable) {
        if (AppContextHolder.isMainProcess()) {
            KwaiLog.error(tag, throwable);
        } else {
            LinkLogger.logException(tag, throwable);
        }
    }
}
