/*
 * Stateless singleton Consumer that clears the in-progress flag once a combined permission request
 * emits, ignoring its argument.
 */
package com.kuaishou.athena.utils;

import io.reactivex.functions.Consumer;

final class EndCombinedPendingAction implements Consumer {

  static final Consumer INSTANCE = new EndCombinedPendingAction();

  private EndCombinedPendingAction() {
  }

  @Override
  public void accept(Object o) {
    PermissionRequester.endCombinedPending();
  }
}
