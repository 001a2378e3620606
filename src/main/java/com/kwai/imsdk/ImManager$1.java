package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.imsdk.internal.ImSessionManager;
import com.kwai.imsdk.internal.LinkStatusAdapter;
import com.kwai.imsdk.internal.ResourceConfigCallback;
import com.kwai.imsdk.internal.MessageDispatcher;
import com.kwai.imsdk.internal.util.ImInitHelper;

public final class ImManager$1 implements Runnable {
    final ImManager manager;
    final String userId;
    final String token;
    final String appKey;
    final String imSdk;
    final ProgressCallback callback;

    public ImManager$1(ImManager manager, String userId, String token, String appKey, String imSdk, ProgressCallback callback) {
        this.manager = manager;
        this.userId = userId;
        this.token = token;
        this.appKey = appKey;
        this.imSdk = imSdk;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ImSessionManager sessionManager = ImSessionManager.getInstance();
        sessionManager.userId = this.userId;
        sessionManager.appKey = this.appKey;
        sessionManager.statusListener = this.callback;
        sessionManager.token = this.token;
        MessageSDKClient.login(sessionManager.userId, this.appKey, this.token, this.imSdk);
        MessageSDKClient.setStatusListener(sessionManager.dataListener);
        MessageSDKClient.addMessageListener(MessageDispatcher.getInstance());
        MessageSDKClient.setLinkStatusListener(new LinkStatusAdapter(sessionManager));
        ImInitHelper.init(sessionManager.config.appContext, "", this.userId, sessionManager.deviceInfo.deviceId,
                new ResourceConfigCallback(sessionManager));
        MessageSDKClient.setMessageHandler(sessionManager.connectionListener);
    }
}
