package com.kwai.imsdk;

/**
 * Stored on the session manager at login and set to null on logout.
 */
public interface ProgressCallback {

    /**
     * 登录过程进度通知
     *
     * @param state 连接状态
     */
    void onProgress(int state);
}
