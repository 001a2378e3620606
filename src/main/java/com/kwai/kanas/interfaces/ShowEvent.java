/*
 * The builder wraps one new ShowEvent, whose show kind is fixed in its constructor; the shared
 * builder setters fill its other fields.
 */
package com.kwai.kanas.interfaces;

import com.kuaishou.protobuf.log.event.EventProto;

/**
 * Elements shown to the user.
 */
public final class ShowEvent extends LogEvent {
    ShowEvent() {
        super(EventProto.LogEvent.SHOW);
    }

    public static final class Builder extends AbstractBuilder<Builder, ShowEvent> {
        public Builder() {
            super(new ShowEvent());
        }
    }
}
