/*
 * Stateless singleton consumer that ignores the emitted value and calls
 * AddMatePresenter.reportMateClick each time it receives one.
 */
package com.kuaishou.athena.business.mate.presenter;

import io.reactivex.functions.Consumer;

final class AddMateRefreshConsumer implements Consumer {
  static final Consumer INSTANCE = new AddMateRefreshConsumer();

  @Override
  public void accept(Object o) throws Exception {
    AddMatePresenter.reportMateClick();
  }

  private AddMateRefreshConsumer() {}
}
