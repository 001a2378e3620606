/*
 * Runnable that starts the match flow for its stored activity with the flag set to false;
 * MateMatchStarter hands it to the location permission request as the callback.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.base.BaseActivity;

final class MateMatchRunnable implements Runnable {
  private final BaseActivity activity;

  MateMatchRunnable(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    MateMatchLauncher.startMatchFlow(this.activity, false);
  }
}
