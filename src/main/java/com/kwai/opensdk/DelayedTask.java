package com.kwai.opensdk;

/**
 * Work scheduled through SdkUtils.scheduleTask; it is dropped when more than its interval has passed
 * since it was scheduled (an interval of 0 or less never expires).
 */
abstract class DelayedTask {
    private final long interval;
    private long startTime;

    DelayedTask(long interval) {
        this.interval = interval;
    }

    final long getInterval() {
        return interval;
    }

    final long getStartTime() {
        return startTime;
    }

    final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    abstract void execute();
}
