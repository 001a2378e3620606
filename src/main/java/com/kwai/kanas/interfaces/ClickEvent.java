/*
 * The builder wraps one new ClickEvent, whose click kind is fixed in its constructor; the shared
 * builder setters fill its other fields.
 */
package com.kwai.kanas.interfaces;

import com.kuaishou.protobuf.log.event.EventProto;

/**
 * A tap on an element.
 */
public final class ClickEvent extends LogEvent {
    ClickEvent() {
        super(EventProto.LogEvent.CLICK);
    }

    public static final class Builder extends AbstractBuilder<Builder, ClickEvent> {
        public Builder() {
            super(new ClickEvent());
        }
    }
}
