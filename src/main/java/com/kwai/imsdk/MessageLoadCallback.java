package com.kwai.imsdk;

import com.kwai.imsdk.message.BaseMessage;

import java.util.List;

/**
 * 消息加载回调
 */

public interface MessageLoadCallback {
    /**
     * 拉取失败
     */
    void onFailure();

    /**
     * 批量拉取内容成功
     *
     * @param hasMore 是否还有更多消息
     * @param list    对应会话的消息内容
     */
    void onLoaded(boolean hasMore, List<BaseMessage> list);
}
