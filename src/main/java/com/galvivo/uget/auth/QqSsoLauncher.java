/*
 * Starts QQSSOActivity on each subscription, handing the emitter to a QqSsoListener that later
 * reports the result.
 */
package com.galvivo.uget.auth;

import android.content.Intent;

import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.plugin.activity.login.QQSSOActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class QqSsoLauncher implements ObservableOnSubscribe<String> {
  private final QqAuth auth;

  QqSsoLauncher(QqAuth auth) {
    this.auth = auth;
  }

  /**
   * Returns right after launching; the listener feeds the emitter later.
   */
  @Override public void subscribe(ObservableEmitter<String> emitter) throws Exception {
    IntentLauncher.startActivityWithCallback(auth.context,
        new Intent(auth.context, QQSSOActivity.class), new QqSsoListener(emitter), null);
  }
}
