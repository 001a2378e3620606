package com.velbeno.gifshow.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView. Its host (the WebContainer the app names in HOST, created by reflection so
 * that this library does not depend on the app) gives the script bridge, the URL proxy, the page
 * controller and the user agent; load progress goes to setProgress, and a page's file input opens
 * the controller's chooser.
 */
public class BaseWebView extends ProgressWebView {
    static final String HOST = "com.kuaishou.athena.common.webview.DefaultWebHost";

    protected WebContainer container;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (container == null) {
                    return false;
                }
                container.getPageController().showFileChooser(callback, null);
                return true;
            }
        });
        try {
            container = (WebContainer) Class.forName(HOST).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            return;
        }
        settings.setUserAgentString(settings.getUserAgentString() + " " + container.getUserAgent());
        JsBridge bridge = container.getJsBridge();
        addJavascriptInterface(bridge.getInterface(), bridge.getName());
        if (context instanceof Activity) {
            setWebViewClient(new PageWebViewClient((Activity) context, container.getPageController(),
                    container.getProxy()));
        }
    }
}
