/*
 * Handles two broadcast actions: a mate push, whose parceled PushMateInfo goes to
 * MateEventDispatcher when present, and a common push, which adds its count to the stored unread
 * official-message total and posts an EmptyBucket on the bus.
 */
package com.kuaishou.athena.business.mate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.business.mate.model.PushMateInfo;
import com.kuaishou.athena.model.wrapper.EmptyContainers;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public final class MatePushReceiver extends BroadcastReceiver {
  @Override public final void onReceive(final Context context, final Intent intent) {
    if ("com.galvivo.uget.action.MATE_PUSH".equals(intent.getAction())) {
      final PushMateInfo mate = Parcels.unwrap(intent.getParcelableExtra("data"));
      if (mate != null) {
        MateEventDispatcher.onMateEvent(mate);
      }
    } else if ("com.galvivo.uget.action.COMMON_PUSH".equals(intent.getAction())) {
      // A missing count reads as 0 and leaves the total unchanged; for example 3 stored plus 2
      // received gives 5.
      AppPreferences.setUnreadOfficialMessage(intent.getIntExtra("data", 0) +
          AppPreferences.getUnreadOfficialMessage());
      EventBus.getDefault().post(new EmptyContainers.EmptyBucket());
    }
  }
}
