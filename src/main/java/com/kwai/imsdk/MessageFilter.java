package com.kwai.imsdk;

import com.kwai.imsdk.message.StringMessage;

/**
 * 消息过滤器
 */
public interface MessageFilter {
    /**
     * 校验消息
     *
     * @param message 待检测的消息
     * @return 检测结果。
     */
    boolean test(StringMessage message);
}
