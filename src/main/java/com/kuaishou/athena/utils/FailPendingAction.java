/*
 * Stateless singleton Consumer clearing the single-permission in-progress flag on an error,
 * ignoring its argument.
 */
package com.kuaishou.athena.utils;

import io.reactivex.functions.Consumer;

final class FailPendingAction implements Consumer {

  static final Consumer INSTANCE = new FailPendingAction();

  private FailPendingAction() {
  }

  @Override
  public void accept(Object o) {
    PermissionRequester.failPending();
  }
}
