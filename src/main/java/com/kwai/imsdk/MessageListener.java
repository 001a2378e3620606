package com.kwai.imsdk;

import com.kwai.imsdk.message.BaseMessage;

import java.util.List;

/**
 * 消息监听器
 */

public interface MessageListener {
    /**
     * 消息改变时
     *
     * @param sub_biz 子类型
     * @param msgList 消息列表
     */
    void onMessagesChanged(int sub_biz, List<BaseMessage> msgList);
}
