/*
 * Forwards the login screen's result code to Account.emitLoginResult, which emits true only for
 * RESULT_OK; requireLoginWithCaller attaches it when launching login.
 */
package com.kuaishou.athena.account;

import android.content.Intent;

import com.velbeno.utility.callback.ActivityResultListener;

import io.reactivex.ObservableEmitter;

final class LoginResultEmitter implements ActivityResultListener {
  private final ObservableEmitter emitter;

  LoginResultEmitter(ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public final void onActivityResult(int resultCode, Intent data) {
    Account.emitLoginResult(this.emitter, resultCode);
  }
}
