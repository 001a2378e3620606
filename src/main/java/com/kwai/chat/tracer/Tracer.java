package com.kwai.chat.tracer;

/**
 * Per-tag tracer kept by {@link TracerRegistry}.
 */
public interface Tracer {
}
