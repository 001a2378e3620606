/*
 * QQ login provider: login() runs QqSsoLauncher on subscription, and isAvailable() reports whether
 * QQ is installed.
 */
package com.galvivo.uget.auth;

import android.content.Context;

import com.kuaishou.athena.KwaiApp;
import com.tencent.tauth.Tencent;

import io.reactivex.Observable;

public final class QqAuth extends AuthProvider {
  QqAuth(Context context) {
    // Uses the context-only constructor, so appId, scope and state stay null.
    super(context);
  }

  @Override public Observable<String> login() {
    return Observable.create(new QqSsoLauncher(this));
  }

  @Override public boolean isAvailable() {
    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", KwaiApp.getInstance());
    boolean qqInstalled = tencent.isQQInstalled(KwaiApp.getInstance());
    return qqInstalled;
  }
}
