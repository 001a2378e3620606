package com.velbeno.gifshow.webview;

/** The answer to a script call that failed, with its code and message. */
public class JsErrorResult {
    public final int result;
    public final String error_msg;

    public JsErrorResult(int result, String errorMsg) {
        this.result = result;
        this.error_msg = errorMsg;
    }
}
