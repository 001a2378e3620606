/*
 * Converts the QQ sign-in activity result into the emitter's outcome: a token on success,
 * otherwise a FAIL or CANCEL error.
 */
package com.galvivo.uget.auth;

import android.app.Activity;
import android.content.Intent;

import com.kuaishou.athena.common.LocalException;
import com.velbeno.utility.callback.ActivityResultListener;

import io.reactivex.ObservableEmitter;

final class QqSsoListener implements ActivityResultListener {
  private final ObservableEmitter<String> emitter;

  QqSsoListener(ObservableEmitter<String> emitter) {
    this.emitter = emitter;
  }

  @Override public void onActivityResult(int resultCode, Intent data) {
    // Any result other than RESULT_OK is treated as a cancellation.
    if (resultCode == Activity.RESULT_OK) {
      // Unlike the Kwai and WeChat flows, this reads the "token" extra; a missing intent or extra
      // gives FAIL.
      String token = data == null ? null : data.getStringExtra("token");
      if (token == null) {
        emitter.onError(new LocalException(LocalException.Type.FAIL));
      } else {
        emitter.onNext(token);
      }
    } else {
      emitter.onError(new LocalException(LocalException.Type.CANCEL));
    }
  }
}
