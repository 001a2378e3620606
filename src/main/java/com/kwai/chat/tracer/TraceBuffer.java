package com.kwai.chat.tracer;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/** Lines waiting to be written, with their total length in chars. */
final class TraceBuffer implements Iterable<String> {
    final ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
    final AtomicInteger charCount = new AtomicInteger();

    @Override
    public Iterator<String> iterator() {
        return lines.iterator();
    }

    void clear() {
        lines.clear();
        charCount.set(0);
    }
}
