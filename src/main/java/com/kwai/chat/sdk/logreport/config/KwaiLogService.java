package com.kwai.chat.sdk.logreport.config;

import com.kwai.chat.tracer.KwaiLog;

/**
 * The SDK's log reporting over the link. The link server stand-in takes no logs, so the tasks
 * only record that they ran.
 */
public final class KwaiLogService {
    private static final KwaiLogService INSTANCE = new KwaiLogService();

    public static KwaiLogService getInstance() {
        return INSTANCE;
    }

    public Runnable newConfigUpdateTask() {
        return new Runnable() {
            @Override
            public void run() {
                KwaiLog.info("KwaiLogService config update");
            }
        };
    }

    public Runnable newLogUploadTask() {
        return new Runnable() {
            @Override
            public void run() {
                KwaiLog.info("KwaiLogService log upload");
            }
        };
    }
}
