/*
 * On each emission, passes the presenter's activity and a new ConversationOpenTask to
 * Account.requireLogin, so opening the conversation list goes through the login requirement.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.account.Account;

import io.reactivex.functions.Consumer;

final class AllMessageLoginConsumer implements Consumer {
  private final AllMessagePresenter presenter;

  @Override
  public void accept(Object o) throws Exception {
    Account.requireLogin(presenter.getActivity(), new ConversationOpenTask(presenter));
  }

  AllMessageLoginConsumer(AllMessagePresenter presenter) {
    this.presenter = presenter;
  }
}
