/*
 * Kwai login provider: login() defers to KwaiSsoLauncher when subscribed, and isAvailable()
 * initializes the Kwai SDK with appId before checking the app.
 */
package com.galvivo.uget.auth;

import android.content.Context;

import com.kuaishou.athena.KwaiApp;
import com.kwai.opensdk.IKwaiAPI;
import com.kwai.opensdk.KwaiAPIFactory;

import io.reactivex.Observable;

final class KwaiAuth extends AuthProvider {
  KwaiAuth(Context context) {
    super(context, "YOUR_KWAI_APP_ID", "user_info", "uget_state");
  }

  @Override public Observable<String> login() {
    return Observable.create(new KwaiSsoLauncher(this));
  }

  @Override public boolean isAvailable() {
    KwaiAPIFactory.init(KwaiApp.getInstance(), appId);
    IKwaiAPI kwaiAPI = KwaiAPIFactory.createKwaiAPI();
    // The app must be installed and must also support the API.
    return kwaiAPI.isKwaiAppInstalled() && kwaiAPI.isKwaiAppSupportAPI();
  }
}
