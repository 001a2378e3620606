/*
 * Turns the Boolean emitted by the login check that runs before profile editing into a JavaScript
 * result on the callback the page named. True sends a success result, and false sends an error
 * with code 0 and an empty message.
 */
package com.kuaishou.athena.common.webview;

import com.kuaishou.athena.common.webview.model.JsAccountParam;
import com.velbeno.gifshow.webview.JsBridgeCall;
import com.velbeno.gifshow.webview.JsErrorResult;
import com.velbeno.gifshow.webview.JsSuccessResult;

import io.reactivex.functions.Consumer;

final class EditProfileSuccessCallback implements Consumer {
    private final JsBridgeCall outer;
    private final JsAccountParam param;

    EditProfileSuccessCallback(JsBridgeCall outer, JsAccountParam param) {
        this.outer = outer;
        this.param = param;
    }

    @Override
    public final void accept(Object object) {
        JsBridgeCall outer = this.outer;
        JsAccountParam param = this.param;
        // The cast assumes the subscribed login observable emits Boolean values.
        Boolean success = (Boolean) object;
        if (success) {
            outer.sendResult(param.callback, new JsSuccessResult());
        } else {
            outer.sendResult(param.callback, new JsErrorResult(0, ""));
        }
    }
}
