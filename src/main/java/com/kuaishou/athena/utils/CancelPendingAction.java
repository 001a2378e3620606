/*
 * Stateless singleton Consumer that clears the in-progress flag when a combined permission request
 * errors, ignoring its argument.
 */
package com.kuaishou.athena.utils;

import io.reactivex.functions.Consumer;

final class CancelPendingAction implements Consumer {

  static final Consumer INSTANCE = new CancelPendingAction();

  private CancelPendingAction() {
  }

  @Override
  public void accept(Object o) {
    PermissionRequester.cancelCombinedPending();
  }
}
