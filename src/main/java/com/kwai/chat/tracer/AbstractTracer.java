package com.kwai.chat.tracer;

import com.kwai.chat.common.tracer.Tracer;

/** A tracer with the level bits it writes (1 verbose ... 32) and a line format. */
public abstract class AbstractTracer extends Tracer {
    public volatile int levels = 63;
    public volatile boolean enabled = true;
    protected TraceFormatter formatter = TraceFormatter.DEFAULT;

    protected AbstractTracer() {
    }

    protected AbstractTracer(int levels, boolean enabled, TraceFormatter formatter) {
        this.levels = levels;
        this.enabled = enabled;
        this.formatter = formatter;
    }
}
