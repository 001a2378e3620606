/*
 * Cookie jar that ignores cookies set by responses. For every request it returns three cookies,
 * scoped to the request's host: the token, the token user and the device id.
 */
package com.kuaishou.athena.retrofit;

import com.kuaishou.athena.KwaiApp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class KwaiCookieProvider implements CookieJar {

  @Override
  public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

  }

  @Override
  public List<Cookie> loadForRequest(HttpUrl url) {
    // Values are read again on each request, so a refreshed token is sent on the next call.
    List<Cookie> cookieList = new ArrayList<>();
    cookieList.add(buildCookie("nova.api_st", KwaiApp.currentUser.getToken(),
        url.host()));
    cookieList.add(buildCookie("userId", KwaiApp.currentUser.getTokenUser(), url.host()));
    cookieList.add(buildCookie("did", KwaiApp.deviceId, url.host()));
    return cookieList;
  }

  private static Cookie buildCookie(String name, String value, String domain) {
    return new Cookie.Builder().domain(domain).name(name).value(value).build();
  }
}
