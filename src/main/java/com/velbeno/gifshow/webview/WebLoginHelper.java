package com.velbeno.gifshow.webview;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.kuaishou.athena.KwaiApp;

/**
 * After a sign-in started from a page: the page's host gets the session cookies that the app's
 * own requests carry (token, user id, device id), and the page loads again signed in.
 */
public final class WebLoginHelper {
    private WebLoginHelper() {
    }

    public static void onLogin(WebView webView) {
        String url = webView.getUrl();
        if (url == null) {
            return;
        }
        String host = Uri.parse(url).getHost();
        CookieManager cookies = CookieManager.getInstance();
        cookies.setCookie(host, "nova.api_st=" + KwaiApp.currentUser.getToken());
        cookies.setCookie(host, "userId=" + KwaiApp.currentUser.getTokenUser());
        cookies.setCookie(host, "did=" + KwaiApp.deviceId);
        webView.reload();
    }
}
