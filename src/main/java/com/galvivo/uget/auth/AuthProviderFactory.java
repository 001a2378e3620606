/*
 * Maps a type string to an AuthProvider, and any unrecognized type yields UnavailableAuth.
 */
package com.galvivo.uget.auth;

import android.content.Context;

public final class AuthProviderFactory {
  public static AuthProvider create(Context context, String type) {
    // A null type throws NullPointerException here.
    switch (type) {
      case "KUAI_SHOU":
        return new KwaiAuth(context);
      case "WECHAT":
        return new WeChatAuth(context);
      case "QQ":
        return new QqAuth(context);
      default:
        return new UnavailableAuth(context);
    }
  }
}
