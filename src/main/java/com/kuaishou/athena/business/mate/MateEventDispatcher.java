/*
 * Applies a pushed mate event to the shared MateManager. A break drops the cp id from the
 * pending-notice set and a match adds it; either way the set is saved and the mate list is
 * reloaded.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.business.mate.model.PushMateInfo;

public final class MateEventDispatcher {
  public static void onMateEvent(PushMateInfo mate) {
    if ("MATE_BROKE".equals(mate.eventType)) {
      final MateManager manager = MateManager.MateManagerHolder.INSTANCE;
      // The id is turned into a String because pendingCpIds holds strings; event types other than
      // these two are ignored.
      final String cpId = String.valueOf(mate.cpId);
      final MateNotificationManager notifier = manager.notifier;
      notifier.pendingCpIds.remove(cpId);
      notifier.persistCpIds();
      manager.refreshMates();
    } else if ("MATE_MATECHED".equals(mate.eventType)) {
      final MateManager manager = MateManager.MateManagerHolder.INSTANCE;
      final String cpId = String.valueOf(mate.cpId);
      final MateNotificationManager notifier = manager.notifier;
      notifier.pendingCpIds.add(cpId);
      notifier.persistCpIds();
      manager.refreshMates();
    }
  }
}
