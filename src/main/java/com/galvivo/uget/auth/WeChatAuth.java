/*
 * WeChat login provider: login() runs WeChatSsoLauncher on subscription, and isAvailable() builds
 * a WeChat API instance to check the app.
 */
package com.galvivo.uget.auth;

import android.content.Context;

import com.kuaishou.athena.KwaiApp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

final class WeChatAuth extends AuthProvider {
  WeChatAuth(Context context) {
    super(context);
  }

  @Override public Observable<String> login() {
    return Observable.create(new WeChatSsoLauncher(this));
  }

  @Override public boolean isAvailable() {
    IWXAPI api = WXAPIFactory.createWXAPI(KwaiApp.getInstance(), "YOUR_WECHAT_APP_ID", true);
    // WeChat must be installed and must also support the API.
    return api.isWXAppInstalled() && api.isWXAppSupportAPI();
  }
}
