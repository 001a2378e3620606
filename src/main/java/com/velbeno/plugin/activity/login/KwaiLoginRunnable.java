/*
 * Sends the Kwai login request on the UI thread, where KwaiInitRunnable posts it together with an
 * already checked API object.
 */
package com.velbeno.plugin.activity.login;

import com.kwai.opensdk.IKwaiAPI;
import com.kwai.opensdk.LoginRequest;
import com.galvivo.uget.kwai.KwaiHandlerActivity;

/**
 * 发送快手SSO请求
 */
final class KwaiLoginRunnable implements Runnable {
    private final    KwaiSSOActivity activity;
    private final    IKwaiAPI        api;

    @Override
    public final void run() {
        KwaiSSOActivity wrapper = activity;
        IKwaiAPI kwaiApi = api;

        LoginRequest loginRequest = new LoginRequest("user_info", "uget_state_test", "code");
        // The flag is raised before sending and lowered again when sendRequest returns false, so
        // it stays set only after a send reported as successful; a failed send also finishes the
        // activity.
        KwaiHandlerActivity.responseEnabled = true;
        if (!kwaiApi.sendRequest(wrapper, loginRequest)) { // 发送登录请求
            KwaiHandlerActivity.responseEnabled = false;
            wrapper.finish();
        }
    }

    KwaiLoginRunnable(KwaiSSOActivity activity, IKwaiAPI api) {
        this.activity = activity;
        this.api = api;
    }
}
