package com.kwai.chat.sdk.internal.data;

/** A seq range of a conversation that still has to be pulled from the server. */
public final class SyncResult {
    private final long minSeq;
    private final long maxSeq;

    public SyncResult(long minSeq, long maxSeq) {
        this.minSeq = minSeq;
        this.maxSeq = maxSeq;
    }

    public long getMinSeq() { return minSeq; }
    public long getMaxSeq() { return maxSeq; }
}
