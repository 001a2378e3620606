/*
 * Stateless singleton consumer that discards the emitted value and calls
 * AllMessagePresenter.reportAllClick for every item it receives.
 */
package com.kuaishou.athena.business.mate.presenter;

import io.reactivex.functions.Consumer;

final class AllMessageRefreshConsumer implements Consumer {
  static final Consumer INSTANCE = new AllMessageRefreshConsumer();

  @Override
  public void accept(Object o) throws Exception {
    AllMessagePresenter.reportAllClick();
  }

  private AllMessageRefreshConsumer() {}
}
