/*
 * Singleton consumer that, for every emitted value, logs the event "CLICK_INFO_GAI" through
 * KanasLog with the current user's id stored in a Bundle under "user_id";
 * SystemMessageEntryPresenter runs it in doOnNext before the login step.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.os.Bundle;

import com.kuaishou.athena.KwaiApp;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;

final class GaiClickLogger implements Consumer {
  static final Consumer INSTANCE = new GaiClickLogger();

  @Override
  public void accept(Object o) throws Exception {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", KwaiApp.currentUser.getId());
    KanasLog.logEvent("CLICK_INFO_GAI", bundle);
  }

  private GaiClickLogger() {}
}
