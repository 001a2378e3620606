package com.kwai.imsdk;

/**
 * 状态监听器
 */
public interface StateListener {
    /**
     * 状态改变时回调
     */
    void onStateChanged();
}
