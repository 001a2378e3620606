package com.kwai.imsdk;

import com.kwai.imsdk.message.BaseMessage;

/**
 * 发送消息监听器，异步回调
 */

public interface SendListener {

    /**
     * 回调消息
     *
     * @param message 封装的发送消息实体
     */
    void onSent(BaseMessage message);

    /**
     * 发送进度
     *
     * @param percent 进度
     */
    void onProgress(float percent);

    /**
     * 发送消息异常
     *
     * @param message   封装的发送消息实体
     * @param errorCode 错误码
     * @param msg       错误提示
     */
    void onSendError(BaseMessage message, int errorCode, String msg);
}
