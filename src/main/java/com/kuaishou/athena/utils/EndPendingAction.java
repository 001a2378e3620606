/*
 * Stateless singleton Consumer clearing the single-permission in-progress flag on a result,
 * ignoring its argument.
 */
package com.kuaishou.athena.utils;

import io.reactivex.functions.Consumer;

final class EndPendingAction implements Consumer {

  static final Consumer INSTANCE = new EndPendingAction();

  private EndPendingAction() {
  }

  @Override
  public void accept(Object o) {
    PermissionRequester.endPending();
  }
}
