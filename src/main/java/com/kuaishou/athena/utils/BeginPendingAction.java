/*
 * Stateless singleton Consumer that sets the single-permission in-progress flag, ignoring the
 * value it receives.
 */
package com.kuaishou.athena.utils;

import io.reactivex.functions.Consumer;

final class BeginPendingAction implements Consumer {

  static final Consumer INSTANCE = new BeginPendingAction();

  private BeginPendingAction() {
  }

  @Override
  public void accept(Object o) {
    PermissionRequester.beginPending();
  }
}
