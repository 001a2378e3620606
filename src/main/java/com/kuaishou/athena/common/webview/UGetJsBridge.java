/*
 * Exposes an object named UGet to page JavaScript with close, sendLog, login, editProfile and
 * toast methods. Each method wraps its work in a JsBridgeCall bound to the hosting WebViewActivity
 * and its web view; parseAndRun or run leads to handle receiving the parameter object. Results go
 * back to the page through sendResult, addressed to the callback name the page supplied. Login and
 * profile editing are asynchronous: they subscribe the account observables to separate callback
 * classes, which send success or error later.
 */
package com.kuaishou.athena.common.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.common.webview.model.JsAccountParam;
import com.kuaishou.athena.common.webview.model.JsLogParam;
import com.kuaishou.athena.common.webview.model.JsToastParams;
import com.kuaishou.athena.utils.ToastUtil;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.ClickEvent;
import com.kwai.kanas.interfaces.ShowEvent;
import com.velbeno.gifshow.webview.JsBridge;
import com.velbeno.gifshow.webview.JsBridgeCall;
import com.velbeno.gifshow.webview.JsSuccessResult;
import com.velbeno.utility.LocaleUtils;

import java.io.Serializable;

public final class UGetJsBridge implements JsBridge {
    Context context;

    public UGetJsBridge(Context context) {
        this.context = context;
    }

    @Override
    public final Object getInterface() {
        // A fresh interface object is created on each call, sharing the bridge's Context.
        return new UGetJsInterface(context);
    }

    @Override
    public final String getName() {
        // The name under which the interface object is exposed to page JavaScript.
        return "UGet";
    }

    /**
     * Every method casts the stored Context to WebViewActivity, so the bridge has to be created
     * with that activity as its context.
     */
    public static final class UGetJsInterface {
        Context context;

        UGetJsInterface(Context context) {
            this.context = context;
        }

        /**
         * Uses run instead of parseAndRun, and handle ignores its argument. The instanceof check
         * guards the finish call.
         */
        @JavascriptInterface
        public final void close(final String params) {
            new JsBridgeCall(((WebViewActivity) context), ((WebViewActivity) context).getWebView()) {
                @Override
                public final void handle(Serializable serializable) {
                    if (UGetJsInterface.this.context instanceof WebViewActivity) {
                        ((WebViewActivity) UGetJsInterface.this.context).finish();
                    }
                }
            }.run(params);
        }

        /**
         * Sets the log page, then records a click or show event depending on the type, compared
         * case-insensitively. Any other type records nothing, but a success result is still sent.
         */
        @JavascriptInterface
        public final void sendLog(final String params) {
            new JsBridgeCall<JsLogParam>(((WebViewActivity) context), ((WebViewActivity) context).getWebView()) {
                @Override
                public final void handle(Serializable serializable) {
                    JsLogParam logParam = (JsLogParam) serializable;
                    KanasLog.Holder.INSTANCE.setPage(logParam.page, null);
                    if ("CLICK".equalsIgnoreCase(logParam.type)) {
                        // Click events take the data converted by LocaleUtils.toParams, while show
                        // events take the data's toString, or null when there is no data.
                        KanasLog.Holder.INSTANCE.addClickEvent(new ClickEvent.Builder().action(logParam.action).params(LocaleUtils.toParams(logParam.data)).build());
                    } else if ("SHOW".equalsIgnoreCase(logParam.type)) {
                        KanasLog.Holder.INSTANCE.addShowEvent(new ShowEvent.Builder().action(logParam.action).params(logParam.data != null ? logParam.data.toString() : null).build());
                    }
                    sendResult(logParam.callback, new JsSuccessResult());
                }
            }.parseAndRun(params);
        }

        /**
         * Asks the account layer for a login of the type the page requested. The page's callback
         * is answered later by LoginSuccessCallback or LoginFailureCallback.
         */
        @JavascriptInterface
        public final void login(final String params) {
            new JsBridgeCall<JsAccountParam>((WebViewActivity) context, ((WebViewActivity) context).getWebView()) {
                @Override
                public final void handle(Serializable serializable) {
                    JsAccountParam accountParam = (JsAccountParam) serializable;
                    Account.requireLoginWithCaller(UGetJsInterface.this.context, accountParam.type)
                        .subscribe(new LoginSuccessCallback(this, UGetJsInterface.this, accountParam),
                            new LoginFailureCallback(this, accountParam));
                }
            }.parseAndRun(params);
        }

        /**
         * Requires a logged-in user before profile editing. Success or error is reported later by
         * the EditProfile callback classes.
         */
        @JavascriptInterface
        public final void editProfile(final String params) {
            new JsBridgeCall<JsAccountParam>((WebViewActivity) context, ((WebViewActivity) context).getWebView()) {
                @Override
                public final void handle(Serializable serializable) {
                    JsAccountParam param = (JsAccountParam) serializable;
                    Account.requireLoginObservable(UGetJsInterface.this.context)
                        .subscribe(new EditProfileSuccessCallback(this, param),
                            new EditProfileFailureCallback(this, param));
                }
            }.parseAndRun(params);
        }

        /**
         * Shows the page-supplied text as a toast. No result is sent back to the page.
         */
        @JavascriptInterface
        public final void toast(final String params) {
            new JsBridgeCall<JsToastParams>((WebViewActivity) context, ((WebViewActivity) context).getWebView()) {
                @Override
                public final void handle(Serializable serializable) {
                    JsToastParams param = (JsToastParams) serializable;
                    ToastUtil.showToast(param.text);
                }
            }.parseAndRun(params);
        }
    }
}
