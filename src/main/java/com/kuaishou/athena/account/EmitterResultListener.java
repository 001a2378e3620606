/*
 * Forwards a finished activity's result code to Account.emitLoginSuccess, which emits true only
 * for RESULT_OK; requireLoginObservable attaches it to the operation 3 screen.
 */
package com.kuaishou.athena.account;

import android.content.Intent;

import com.velbeno.utility.callback.ActivityResultListener;

import io.reactivex.ObservableEmitter;

final class EmitterResultListener implements ActivityResultListener {
  private final ObservableEmitter emitter;

  EmitterResultListener(ObservableEmitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public final void onActivityResult(int resultCode, Intent data) {
    Account.emitLoginSuccess(this.emitter, resultCode);
  }
}
