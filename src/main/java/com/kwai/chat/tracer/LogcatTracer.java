/*
 * Tracer that puts the process name in square brackets before each message when a name is given,
 * then branches on the level values 1, 2, 4, 8, 16 and 32; any other level does nothing.
 */
package com.kwai.chat.tracer;

import android.text.TextUtils;

public final class LogcatTracer extends AbstractTracer {

    // if log start with tag
    private String tag = "LogcatTracer";

    /**
     * Sets levels and enabled on the fields instead of passing them to the AbstractTracer
     * constructor, and it keeps the default tag when tag is null.
     */
    public LogcatTracer(int levels, boolean enabled, String tag) {
        this.levels = levels;
        this.enabled = enabled;
        if (tag != null)
            this.tag = tag;
    }

    @Override
    public final void doTrace(int level, String threadName, long timestamp, long tid, String processName, String message, Throwable t) {
        // This local shadows the tag field, so the constructor's tag never reaches the line. For
        // example, process name main and message hello give [main]hello.
        String tag = "";
        if (!TextUtils.isEmpty(processName)) {
            tag = "[" + processName + "]";
        }

        // the line is built for every level but not written anywhere
        switch (level) {
            case 1:
                new StringBuilder().append(tag).append(message);
                break;
            case 2:
                new StringBuilder().append(tag).append(message);
                break;
            case 4:
                new StringBuilder().append(tag).append(message);
                break;
            case 8:
                new StringBuilder().append(tag).append(message);
                break;
            case 16:
                new StringBuilder().append(tag).append(message);
                break;
            case 32:
                new StringBuilder().append(tag).append(message);
                break;
            default:
                break;
        }
    }
}
