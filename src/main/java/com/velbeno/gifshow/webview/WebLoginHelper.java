package com.velbeno.gifshow.webview;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.link.UrlHelper;

/**
 * After a sign-in started from a page: a page of the app's own web host gets the session cookies
 * that the app's own requests carry (token, user id, device id), and the page loads again signed
 * in. Pages of other hosts only load again.
 */
public final class WebLoginHelper {
    private WebLoginHelper() {
    }

    public static void onLogin(WebView webView) {
        String url = webView.getUrl();
        if (url == null) {
            return;
        }
        Uri page = Uri.parse(url);
        String site = page.getScheme() + "://" + page.getHost() + "/";
        if (url.startsWith(UrlHelper.buildUrl("/"))) {
            CookieManager cookies = CookieManager.getInstance();
            cookies.setCookie(site, "nova.api_st=" + KwaiApp.currentUser.getToken());
            cookies.setCookie(site, "userId=" + KwaiApp.currentUser.getTokenUser());
            cookies.setCookie(site, "did=" + KwaiApp.deviceId);
        }
        webView.reload();
    }
}
