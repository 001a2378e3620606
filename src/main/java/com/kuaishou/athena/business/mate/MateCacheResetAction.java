/*
 * RxJava Action that clears the disposable field of the MateManager it holds each time it is run.
 */
package com.kuaishou.athena.business.mate;

import io.reactivex.functions.Action;

final class MateCacheResetAction implements Action {
  private final MateManager manager;

  MateCacheResetAction(MateManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void run() {
    this.manager.disposable = null;
  }
}
