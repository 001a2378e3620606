/*
 * Base for third-party login providers: subclasses implement login(), an Observable of a string,
 * and isAvailable(), using the stored fields.
 */
package com.galvivo.uget.auth;

import android.content.Context;

import io.reactivex.Observable;

public abstract class AuthProvider {
  /**
   * Package-visible, so the launchers in this package can read it to start their activities.
   */
  Context context;
  String appId;
  String scope;
  String state;

  /**
   * Leaves appId, scope and state null.
   */
  AuthProvider(Context context) {
    this.context = context;
  }

  AuthProvider(Context context, String appId, String scope, String state) {
    this.context = context;
    this.appId = appId;
    this.scope = scope;
    this.state = state;
  }

  public abstract Observable<String> login();

  public abstract boolean isAvailable();
}
