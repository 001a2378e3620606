/*
 * Backend hooks: the registrar calls `register` and waits for the callback; the dispatcher reports
 * every message received, and the lifecycle forwarder reports a click.
 */
package com.velbeno.gifshow.push.callback;

import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.push.model.PushRegisterResponse;

public interface PushApiService {

    /**
     * 推送服务注册
     *
     * @param pushChannel 推送通道类型
     * @param pushToken   推送通道token
     * @param callback    注册API回调
     */
    void register(PushChannel pushChannel, String pushToken, RegisterCallback callback);

    void onMessageReceived(PushMessageData pushMessageData);

    void onMessageClicked(PushMessageData pushMessageData);

    /**
     * Success lets the registrar persist token, time and interval; errors persist nothing.
     */
    interface RegisterCallback {
        void onSuccess(PushRegisterResponse response);

        void onError();
    }
}
