package com.kwai.kanas.interfaces;

import com.kuaishou.protobuf.log.event.EventProto;

/**
 * A task the user ran (like, login, play), with its status and operation type.
 */
public final class TaskEvent extends LogEvent {
    TaskEvent() {
        super(EventProto.LogEvent.TASK);
    }

    public static final class Builder extends AbstractBuilder<Builder, TaskEvent> {
        public Builder() {
            super(new TaskEvent());
        }
    }
}
