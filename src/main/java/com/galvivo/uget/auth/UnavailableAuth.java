/*
 * Fallback provider for unrecognized types: it reports itself unavailable, and login() returns an
 * Observable that errors with FAIL on subscription, launching nothing.
 */
package com.galvivo.uget.auth;

import android.content.Context;

import com.kuaishou.athena.common.LocalException;

import io.reactivex.Observable;

final class UnavailableAuth extends AuthProvider {
  UnavailableAuth(Context context) {
    super(context, "", "", "");
  }

  @Override public Observable<String> login() {
    return Observable.error(new LocalException(LocalException.Type.FAIL));
  }

  @Override public boolean isAvailable() {
    return false;
  }
}
