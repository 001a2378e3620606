/*
 * Completes a page's login request from the Boolean the login observable emits. On true it
 * notifies the web login helper with the hosting web view and then sends a success result. On
 * false it sends an error with code 0 and an empty message to the page's callback.
 */
package com.kuaishou.athena.common.webview;

import com.kuaishou.athena.common.webview.model.JsAccountParam;
import com.velbeno.gifshow.webview.JsBridgeCall;
import com.velbeno.gifshow.webview.JsErrorResult;
import com.velbeno.gifshow.webview.JsSuccessResult;
import com.velbeno.gifshow.webview.WebLoginHelper;

import io.reactivex.functions.Consumer;

final class LoginSuccessCallback implements Consumer {
    private final JsBridgeCall outer;
    private final UGetJsBridge.UGetJsInterface jsInterface;
    private final JsAccountParam param;

    LoginSuccessCallback(JsBridgeCall outer, UGetJsBridge.UGetJsInterface jsInterface, JsAccountParam param) {
        this.outer = outer;
        this.jsInterface = jsInterface;
        this.param = param;
    }

    @Override
    public final void accept(Object object) {
        JsBridgeCall outer = this.outer;
        JsAccountParam param = this.param;
        Boolean success = (Boolean) object;
        if (success) {
            // The bridge's context is cast to WebViewActivity to reach its web view, so any other
            // context type would throw here. onLogin runs before the success result is sent.
            WebLoginHelper.onLogin(((WebViewActivity) jsInterface.context).getWebView());
            outer.sendResult(param.callback, new JsSuccessResult());
        } else {
            outer.sendResult(param.callback, new JsErrorResult(0, ""));
        }
    }
}
