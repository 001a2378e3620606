/*
 * RxJava Consumer that clears the disposable field of the MateManager it was built with whenever
 * it accepts a value, whatever that value is.
 */
package com.kuaishou.athena.business.mate;

import io.reactivex.functions.Consumer;

final class MateCacheReleaseConsumer implements Consumer {
  private final MateManager manager;

  MateCacheReleaseConsumer(MateManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void accept(Object result) {
    this.manager.disposable = null;
  }
}
