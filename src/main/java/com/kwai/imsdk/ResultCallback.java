package com.kwai.imsdk;

/**
 * 结果回调，异步接口
 *
 * @param <T> 结果类型
 */
public interface ResultCallback<T> {

    /**
     * 回传结果内容
     *
     * @param t 结果类型为T
     */
    void onResult(T t);

    /**
     * 结果错误提示
     *
     * @param msg 错误信息
     */
    void onError(String msg);
}
