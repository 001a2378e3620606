package com.velbeno.gifshow.webview;

/** The answer to a script call that succeeded: {"result":1}. */
public class JsSuccessResult {
    public final int result = 1;
}
