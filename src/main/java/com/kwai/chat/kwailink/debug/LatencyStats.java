/*
 * Keeps a running average of round-trip times taken from a fixed table of timed samples.
 * finishSample finds a sample by id, sets its rtt once as end time minus start time, and passes
 * that value to addSample, which updates count, total and averageRtt while holding the object's
 * lock. removeSample takes a value back out of count and total.
 */
package com.kwai.chat.kwailink.debug;

public final class LatencyStats {

    public static final class Sample {
        public long id;

        public long startTime;

        public int rtt;
    }

    private static LatencyStats instance = new LatencyStats();

    private int count = 0;
    private int total = 0;
    public volatile int generation = 0;
    /**
     * Fixed table of 20 slots, searched in order by id; null slots are skipped.
     */
    public final Sample[] samples = new Sample[20];
    public int averageRtt = 0;

    private LatencyStats() {
    }

    public static LatencyStats getInstance() {
        return instance;
    }

    /**
     * Negative values are ignored, count stops at zero, and total is reduced only when it is at
     * least rtt, so neither field goes below zero.
     */
    public final synchronized void removeSample(int rtt) {
        if (rtt >= 0) {
            if (LatencyStats.this.count > 0) {
                LatencyStats.this.count--;
            }
            if (LatencyStats.this.total >= rtt) {
                LatencyStats.this.total -= rtt;
            }
        }
    }

    private synchronized void addSample(int rtt) {
        // Values outside 0..20000 are dropped. Example: with total 300 and count 2, adding 101
        // gives round(401 / 3) = round(133.67) = 134.
        if (rtt >= 0 && rtt <= 20000) {
            LatencyStats.this.count++;
            LatencyStats.this.total += rtt;
            if (LatencyStats.this.total > 0 && LatencyStats.this.count > 0) {
                LatencyStats.this.averageRtt = Math.round(LatencyStats.this.total * 1.0f / LatencyStats.this.count);
            } else {
                LatencyStats.this.averageRtt = 0;
            }
        }
    }

    public final void finishSample(long id, long endTime) {
        // An endTime of zero or less is ignored, and the search stops at the first slot whose id
        // matches.
        if (endTime <= 0) {
            return;
        }
        try {
            for (int i = 0; i < samples.length; i++) {
                if (samples[i] != null) {
                    if (samples[i].id == id) {
                        // An rtt of zero or less marks a sample not yet finished, so a second
                        // finish for the same id is not counted twice.
                        if (samples[i].rtt <= 0) {
                            samples[i].rtt = (int) (endTime - samples[i].startTime);
                            addSample(samples[i].rtt);
                        }
                        return;
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

}
