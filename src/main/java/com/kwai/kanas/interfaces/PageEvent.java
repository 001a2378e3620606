package com.kwai.kanas.interfaces;

import com.kuaishou.protobuf.log.event.EventProto;

/**
 * A page the user entered; its name is the page name.
 */
public final class PageEvent extends LogEvent {
    PageEvent() {
        super(EventProto.LogEvent.PAGE);
    }

    public static final class Builder extends AbstractBuilder<Builder, PageEvent> {
        public Builder() {
            super(new PageEvent());
        }
    }
}
