/*
 * Reacts to each emitted value by requiring login on the presenter's activity, handing
 * Account.requireLogin a MateMatchStarter built for that same activity.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.business.mate.MateMatchStarter;

import io.reactivex.functions.Consumer;

final class AddMateLoginConsumer implements Consumer {
  private final AddMatePresenter presenter;

  @Override
  public void accept(Object o) throws Exception {
    // The cast assumes the host activity is a BaseActivity; any other activity type throws
    // ClassCastException here.
    BaseActivity activity = (BaseActivity) presenter.getActivity();

    Account.requireLogin(activity, new MateMatchStarter(activity));
  }

  AddMateLoginConsumer(AddMatePresenter presenter) {
    this.presenter = presenter;
  }
}
