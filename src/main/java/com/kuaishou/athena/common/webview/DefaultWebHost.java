package com.kuaishou.athena.common.webview;

import android.content.Context;
import android.support.annotation.Keep;

import com.velbeno.gifshow.webview.JsBridge;
import com.velbeno.gifshow.webview.PageController;
import com.velbeno.gifshow.webview.WebContainer;
import com.velbeno.gifshow.webview.WebProxy;

@Keep
public class DefaultWebHost implements WebContainer {
    JsBridge jsBridge;
    PageController controller;
    WebProxy proxy;

    public DefaultWebHost(Context context) {
        proxy = new SchemeUrlHandler(context);
        jsBridge = new UGetJsBridge(context);

        controller = new WebPageController(context);
    }

    @Override
    public PageController getPageController() {
        return controller;
    }

    @Override
    public JsBridge getJsBridge() {
        return jsBridge;
    }

    @Override
    public WebProxy getProxy() {
        return proxy;
    }

    @Override
    public String getUserAgent() {
        // A fixed user-agent string reported for pages hosted here.
        return "uget-android";
    }
}
