/*
 * Consumer that replaces MateManager.mates with a fetched list: it clears the list, then copies in
 * the new entries only when the result is non-null and the current user is logged in.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.KwaiApp;

import io.reactivex.functions.Consumer;

import java.util.List;

final class MateListRefresher implements Consumer {
  private final MateManager manager;

  MateListRefresher(MateManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void accept(Object result) {
    boolean loggedIn = false;
    MateManager manager = this.manager;
    List mates = (List)result;
    // Clearing comes before the checks, so a null result or a logged-out user leaves the list
    // empty rather than stale.
    manager.mates.clear();
    if(mates != null) {
      if(KwaiApp.currentUser.isLogin()) {
        loggedIn = true;
      }

      if(loggedIn) {
        manager.mates.addAll(mates);
      }
    }
  }
}
