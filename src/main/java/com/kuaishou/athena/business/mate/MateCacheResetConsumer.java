/*
 * RxJava Consumer that sets the held MateManager's disposable field to null on every accepted
 * value, ignoring the value itself.
 */
package com.kuaishou.athena.business.mate;

import io.reactivex.functions.Consumer;

final class MateCacheResetConsumer implements Consumer {
  private final MateManager manager;

  MateCacheResetConsumer(MateManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void accept(Object result) {
    this.manager.disposable = null;
  }
}
