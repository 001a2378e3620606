/*
 * Keeps one shared log report config set by the app; ConfigTask reads it when run and only logs
 * whether it was set.
 */
package com.kwai.chat.sdk.logreport.config;

import com.kwai.chat.tracer.KwaiLog;

/** Holds the app's log report config; ConfigTask applies it after login. */
public final class LogReportConfigManager {
    private static final LogReportConfigManager INSTANCE = new LogReportConfigManager();

    /**
     * Volatile, so a task running on another thread sees the latest assignment; null means not
     * set.
     */
    public volatile LogReportConfig config;

    public static LogReportConfigManager getInstance() {
        return INSTANCE;
    }

    public static final class ConfigTask implements Runnable {
        private final LogReportConfigManager manager;

        public ConfigTask(LogReportConfigManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            KwaiLog.info("log report config " + (manager.config != null ? "set" : "not set"));
        }
    }
}
