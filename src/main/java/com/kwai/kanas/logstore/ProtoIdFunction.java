/*
 * Guava function that extracts the id field from a LogEvent, turning events into row keys for
 * deletion.
 */
package com.kwai.kanas.logstore;

import com.google.common.base.Function;
import com.kuaishou.protobuf.log.event.EventProto.LogEvent;

final class ProtoIdFunction
        implements Function {

    static final Function INSTANCE = new ProtoIdFunction();

    private ProtoIdFunction() {}

    @Override
    public final Object apply(Object input) {
        return ((LogEvent) input).id;
    }
}
