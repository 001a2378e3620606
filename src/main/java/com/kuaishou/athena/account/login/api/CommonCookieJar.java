/*
 * Supplies cookies to OkHttp from current app state rather than from storage. Seven device and
 * client values are always sent, plus three session cookies when the current user holds a token.
 * Because cookies are rebuilt on every request, a token change applies from the next request on.
 */
package com.kuaishou.athena.account.login.api;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.utility.LocaleUtils;
import com.velbeno.utility.utils.NetworkUtils;
import com.velbeno.utility.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.CookieJar;

/**
 * saveFromResponse is empty, so nothing is kept between requests; each request gets only the
 * cookies built below.
 */
public final class CommonCookieJar implements CookieJar {
    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
    }

    // Attaches the common device and session values as cookies for the request host.
    @Override
    public final List<Cookie> loadForRequest(HttpUrl url) {
        String host = url.host();
        List<Cookie> cookies = new ArrayList<>(9);
        cookies.add(buildCookie("did", KwaiApp.platform, host));
        cookies.add(buildCookie("language", LocaleUtils.getLanguage(), host));
        cookies.add(buildCookie("sys", SystemUtils.getSystemVersion(), host));
        cookies.add(buildCookie("appver", KwaiApp.deviceModel, host));
        cookies.add(buildCookie("net", NetworkUtils.getNetworkType(KwaiApp.getInstance()), host));
        cookies.add(buildCookie("mod", KwaiApp.umengChannel, host));
        cookies.add(buildCookie("c", KwaiApp.channel, host));
        // With no token a request carries only the first seven cookies; with one it carries ten,
        // including the passToken cookie that loginWithPassToken depends on.
        if (KwaiApp.currentUser.token != null) {
            cookies.add(buildCookie("passToken", KwaiApp.currentUser.token.passToken, host));
            cookies.add(buildCookie("userId", KwaiApp.currentUser.token.userId, host));
            cookies.add(buildCookie("nova.api_st", KwaiApp.currentUser.token.token, host));
        }

        return cookies;
    }

    private static Cookie buildCookie(String key, String value, String host) {
        // Each cookie is scoped to the exact request host. OkHttp's Cookie.Builder rejects a null
        // value, so every source above must be non-null.
        return new Cookie.Builder().name(key) .value(value) .domain(host) .build();
    }
}
