/*
 * Ordered, mutable list of topic names read by ListenerManager.register.
 */
package com.kwai.imsdk.listener;

import java.util.ArrayList;

/**
 * 由事件主题构成的列表
 */
public final class TopicList {
    public final ArrayList<String> items = new ArrayList<>();
}
