/*
 * Rx Consumer for a Boolean result: true restarts the match flow for the stored activity through
 * MateMatchLauncher.startMatchFlow with true, and false does nothing.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.base.BaseActivity;

import io.reactivex.functions.Consumer;

final class MateSubscribeConsumer implements Consumer {
  private final BaseActivity activity;

  @Override
  public final void accept(Object obj) {
    BaseActivity baseActivity = this.activity;
    if (((Boolean) obj).booleanValue()) {
      MateMatchLauncher.startMatchFlow(baseActivity, true);
    }
  }

  MateSubscribeConsumer(BaseActivity activity) {
    this.activity = activity;
  }
}
