/*
 * Stateless singleton Consumer that marks a combined permission request as in progress, ignoring
 * whatever value it receives.
 */
package com.kuaishou.athena.utils;

import io.reactivex.functions.Consumer;

final class BeginCombinedPendingAction implements Consumer {

  static final Consumer INSTANCE = new BeginCombinedPendingAction();

  private BeginCombinedPendingAction() {
  }

  @Override
  public void accept(Object o) {
    PermissionRequester.beginCombinedPending();
  }
}
