/*
 * Click handler that passes the presenter's activity and a new SystemMessageOpenTask to
 * Account.requireLogin, so opening system messages goes through the login requirement.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.account.Account;

import io.reactivex.functions.Consumer;

final class SystemMessageClickConsumer implements Consumer {
  private final SystemMessageEntryPresenter presenter;

  @Override
  public void accept(Object o) throws Exception {
    Account.requireLogin(presenter.getActivity(), new SystemMessageOpenTask(presenter));
  }

  SystemMessageClickConsumer(SystemMessageEntryPresenter presenter) {
    this.presenter = presenter;
  }
}
