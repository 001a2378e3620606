/*
 * Drives a ProgressWebView's progress indicator and the host's page title from WebView lifecycle
 * events. onPageStarted shows the progress indicator; onPageFinished and onReceivedError hide it,
 * and onPageFinished also passes the page title to the PageController. Each of these skips its UI
 * work once the activity is finishing. Navigation requests are offered to the WebProxy, which can
 * claim them, and SSL errors cancel the load.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velbeno.utility.Log;

public final class PageWebViewClient extends WebViewClient {
    protected PageController pageController;
    private WebProxy proxy;
    protected Activity activity;

    public PageWebViewClient(Activity activity, PageController pageController, WebProxy proxy) {
        this.activity = activity;
        this.pageController = pageController;
        this.proxy = proxy;
    }

    public final void onPageFinished(WebView webView, String url) {
        Log.v("webview", "onpagefinished");
        super.onPageFinished(webView, url);
        if (activity.isFinishing() == false) {
            // Pages without a real title report their URL as title; show an empty title then
            if (this.pageController != null)
                if (TextUtils.equals(Uri.decode(webView.getTitle()), Uri.decode(url)) == true)
                    this.pageController.setPageTitle("");
                else
                    this.pageController.setPageTitle(webView.getTitle());
            // The cast assumes this client is attached to a ProgressWebView; any other WebView
            // type throws ClassCastException here.
            ProgressWebView progressWebView = (ProgressWebView)webView;
            progressWebView.setProgressVisibility(View.INVISIBLE);
        }
    }

    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Log.v("webview", "onpagestarted");
        if (!activity.isFinishing()) {
            ProgressWebView progressWebView = (ProgressWebView)webView;
            progressWebView.setProgressVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning null leaves the request to the WebView's own loading, so no response is ever
     * substituted here.
     */
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        Uri.parse(url);
        return null;
    }

    /**
     * Returning null here too, so requests on both callback forms load normally.
     */
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        request.getUrl();
        return null;
    }

    @SuppressWarnings("deprecation")
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (activity.isFinishing() == false) {
            ProgressWebView progressWebView = (ProgressWebView)webView;
            progressWebView.setProgressVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true only when the activity is not finishing, the URL is non-empty, a proxy is set
     * and the proxy claims the URL; true stops the WebView from loading it, and false lets the
     * WebView navigate as usual.
     */
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean bool;
        if ((!activity.isFinishing()) && (!TextUtils.isEmpty(url)) && (this.proxy != null)) {
            WebProxy webProxy = this.proxy;
            webView.getUrl();
            bool = webProxy.shouldOverride(url);
            if (bool) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancelling the handler stops the load rather than proceeding past the certificate error; any
     * exception thrown by cancel is swallowed.
     */
    public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        try {
            handler.cancel();
            return;
        } catch (Throwable throwable) {
        }
    }
}
