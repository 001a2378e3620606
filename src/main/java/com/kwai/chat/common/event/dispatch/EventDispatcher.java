package com.kwai.chat.common.event.dispatch;

import org.greenrobot.eventbus.EventBus;

/** Posts the chat SDK's events on the default EventBus. */
public final class EventDispatcher {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
