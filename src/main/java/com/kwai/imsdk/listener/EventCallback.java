package com.kwai.imsdk.listener;

/**
 * 事件回调，通过此回调将事件抛出到业务方
 */
public interface EventCallback {
    /**
     * 事件回调
     *
     * @param eventId    事件ID
     * @param topic      事件主题
     * @param jsonString 事件内容
     */
    void onEvent(final String eventId, final String topic, final String jsonString);
}
