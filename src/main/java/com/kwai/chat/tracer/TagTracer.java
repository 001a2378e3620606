/*
 * Holds one tag and its three level flags, and TracerRegistry.getTracer creates one on demand for
 * each tag.
 */
package com.kwai.chat.tracer;

public final class TagTracer implements Tracer {
    private String tag;

    private boolean verboseEnabled = false;
    private boolean infoEnabled = true;
    private boolean errorEnabled = true;

    public TagTracer(String tag) {
        this.tag = tag;
    }
}
