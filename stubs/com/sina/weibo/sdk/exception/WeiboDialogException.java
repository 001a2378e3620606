/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which isn't served: a sign-in refused by the
 * Weibo page, with its error code and failing URL.
 */
package com.sina.weibo.sdk.exception;

public class WeiboDialogException extends WeiboException {
    public final int errorCode;
    public final String failingUrl;

    public WeiboDialogException(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }
}
