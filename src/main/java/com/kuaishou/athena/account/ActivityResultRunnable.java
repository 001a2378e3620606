/*
 * Adapts an activity result to a Runnable for Account.requireLogin: the runnable runs only when
 * the result is RESULT_OK.
 */
package com.kuaishou.athena.account;

import android.content.Intent;

import com.velbeno.utility.callback.ActivityResultListener;

final class ActivityResultRunnable implements ActivityResultListener {
  private final Runnable runnable;

  ActivityResultRunnable(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public final void onActivityResult(int resultCode, Intent data) {
    Account.runOnLoginResult(this.runnable, resultCode);
  }
}
