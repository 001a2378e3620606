/*
 * Shared Consumer that records the outcome of a fetched mate list once: while the notify ops state
 * is 0, it sets 1 when CollectionUtils reports the list empty and 2 otherwise.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.AppPreferences;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

final class MateStatusUpdater implements Consumer {
  static final Consumer instance;

  static  {
    instance = new MateStatusUpdater();
  }

  private MateStatusUpdater() {
    super();
  }

  @Override
  public final void accept(Object result) {
    List mates = (List)result;
    // Any non-zero state is left untouched, so later results cannot change it.
    if(AppPreferences.getNotifyOpsState() == 0) {
      int state = CollectionUtils.isEmpty(mates) ? 1 : 2;
      AppPreferences.setNotifyOpsState(state);
    }
  }
}
