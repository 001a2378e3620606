/*
 * Runnable that builds an explicit Intent for ConversationActivity2 from the presenter's activity
 * and starts it through IntentLauncher.startActivitySafely; AllMessageLoginConsumer hands it to
 * Account.requireLogin.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.content.Intent;

import com.kuaishou.athena.business.im.ui.ConversationActivity2;
import com.kuaishou.athena.utils.IntentLauncher;

final class ConversationOpenTask implements Runnable {
  private final AllMessagePresenter presenter;

  @Override
  public void run() {
    IntentLauncher.startActivitySafely(presenter.getActivity(), new Intent(presenter.getActivity(), ConversationActivity2.class));
  }

  ConversationOpenTask(AllMessagePresenter presenter) {
    this.presenter = presenter;
  }
}
