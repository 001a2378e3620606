/*
 * Runs the Kwai sign-in on subscription: it starts KwaiSSOActivity with a result callback, then
 * turns the activity result into one emitted code string or an error.
 */
package com.galvivo.uget.auth;

import android.app.Activity;
import android.content.Intent;

import com.kuaishou.athena.common.LocalException;
import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.plugin.activity.login.KwaiSSOActivity;
import com.velbeno.utility.callback.ActivityResultListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class KwaiSsoLauncher implements ObservableOnSubscribe<String> {
  private final KwaiAuth auth;

  KwaiSsoLauncher(KwaiAuth auth) {
    this.auth = auth;
  }

  @Override public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
    // Each subscription launches a new activity, and nothing is emitted until its result arrives.
    IntentLauncher.startActivityWithCallback(auth.context,
            new Intent(auth.context, KwaiSSOActivity.class),
            new ActivityResultListener() {
              @Override public void onActivityResult(int resultCode, Intent data) {
                // Only RESULT_OK counts as success; any other result code errors with CANCEL.
                if (resultCode == Activity.RESULT_OK) {
                  // An OK result with no intent or no "code" extra errors with FAIL rather than
                  // emitting null.
                  String code = data == null ? null : data.getStringExtra("code");
                  if (code == null) {
                    emitter.onError(new LocalException(LocalException.Type.FAIL));
                  } else {
                    emitter.onNext(code);
                  }
                } else {
                  emitter.onError(new LocalException(LocalException.Type.CANCEL));
                }
              }
            }, null);
  }
}
