package com.kwai.imsdk;

import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.imsdk.internal.ImSessionManager;
import com.kwai.imsdk.internal.MessageDispatcher;

public final class ImManager$9 implements Runnable {
    final ImManager manager;

    public ImManager$9(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        ImSessionManager sessionManager = ImSessionManager.getInstance();
        sessionManager.userId = "";
        sessionManager.token = "";
        sessionManager.statusListener = null;
        MessageDispatcher.getInstance().sessionBuffers.clear();
        MessageSDKClient.removeMessageListener(MessageDispatcher.getInstance());
        MessageSDKClient.logout();
        MessageSDKClient.disconnect();
        MessageSDKClient.clearData();
        MessageSDKClient.release();
    }
}
