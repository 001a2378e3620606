/*
 * Holds one app-wide bridge to the IM SDK: its private constructor installs a CustomMsgFilter as
 * SendHelper.sender, and connect() logs the current user in or out. connect() does nothing until
 * AppInitializer reports initialization. A logged-in user is logged in on the SDK executor only
 * when the SDK is already initialized, while a logged-out user always queues a logout task. Login
 * progress goes to stateListener, which keeps an unread counter.
 */
package com.kuaishou.athena.business.im;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.AppInitializer;
import com.kwai.imsdk.ImManager.LoginTask;
import com.kwai.imsdk.ImManager.LogoutTask;
import com.kwai.imsdk.ProgressCallback;
import com.kwai.imsdk.internal.SendHelper;
import com.kwai.imsdk.internal.util.ExecutorUtils;
import com.velbeno.utility.Log;

public final class ImManager {

    /**
     * Built eagerly, so the filter is installed as soon as this class is first touched.
     */
    private static ImManager instance = new ImManager();

    public static ImManager getInstance() {
        return instance;
    }

    private int unreadCount = 0;
    private ImManager() {
        SendHelper.sender = new CustomMsgFilter(this);
    }

    private ProgressCallback stateListener = new ProgressCallback() {
        @Override
        public void onProgress(int state) {
            Log.d("im_state", "onStateChange -- " + state);
            // State 2 adds one to unreadCount and state 0 resets it; any other state is only
            // logged.
            if (state == 2) {
                ++unreadCount;
            } else if (state == 0) {
                unreadCount = 0;
            }
        }
    };

    public void connect() {
        if (AppInitializer.isInitialized()) {
            if (KwaiApp.currentUser.isLogin()) {
                com.kwai.imsdk.ImManager imManager = com.kwai.imsdk.ImManager.getInstance();
                String userId = KwaiApp.currentUser.getId();
                String token = KwaiApp.currentUser.getToken();
                String tokenSecurity = KwaiApp.currentUser.getTokenSecurity();
                if (imManager.initialized) {
                    // The id is set on the calling thread before the login task is queued on the
                    // executor.
                    imManager.currentUserId = userId;
                    ExecutorUtils.executor.execute(new LoginTask(imManager, userId, token, "nova.api", tokenSecurity, stateListener));
                }
            } else {
                com.kwai.imsdk.ImManager imManager = com.kwai.imsdk.ImManager.getInstance();
                ExecutorUtils.executor.execute(new LogoutTask(imManager));
            }
        }
    }
}
