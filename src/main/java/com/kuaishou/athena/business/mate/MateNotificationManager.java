/*
 * Keeps the queue of mates waiting to be announced and shows them all in one DialogActivity
 * hosting MateNotifyFragment once the app has a live activity. It counts created activities,
 * leaving out splash and dialog screens, and retries the flush on every resume. pendingCpIds holds
 * ids from match pushes and is saved as a comma-joined preference; MateManager fills pendingMates
 * during each dispatch.
 */
package com.kuaishou.athena.business.mate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.SplashActivity;
import com.kuaishou.athena.base.ActivityContext;
import com.kuaishou.athena.common.DialogActivity;
import com.kuaishou.athena.model.MateInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.parceler.Parcels;

public final class MateNotificationManager {

  /**
   * Ids from match pushes not yet shown; read by MateManager when queuing and saved by
   * persistCpIds.
   */
  public HashSet<String> pendingCpIds = new HashSet<>();
  /**
   * Ids that MateManager skips when queuing mates by time.
   */
  public HashSet<String> notifiedCpIds = new HashSet<>();
  List<MateInfo> pendingMates = new ArrayList<>();
  /**
   * Number of live activities other than splash and dialog screens; flushing waits until it is
   * above zero.
   */
  int activityCount;

  MateNotificationManager() {
    KwaiApp.getInstance().registerActivityLifecycleCallbacks(new ActivityContext() {
      @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if (!(activity instanceof SplashActivity || activity instanceof DialogActivity)) {
          activityCount++;
        }
      }

      @Override public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        flushPendingMates();
      }

      @Override public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (!(activity instanceof SplashActivity || activity instanceof DialogActivity)) {
          activityCount--;
        }
      }
    });
  }

  final void flushPendingMates() {
    // Skips while no activity is counted, the queue is empty or a dialog is already showing; the
    // queue then waits for the next resume or dispatch.
    if (activityCount > 0 && !pendingMates.isEmpty() && !DialogActivity.isShowing()) {
      ArrayList<Parcelable> mates = new ArrayList<>(pendingMates.size());
      for (final MateInfo pendingMate : pendingMates) {
        // Ids shown now are dropped from pendingCpIds, and the set is saved below so the stored
        // copy no longer holds them.
        pendingCpIds.remove(pendingMate.cpId);
        mates.add(Parcels.wrap(pendingMate));
      }
      final Bundle arguments = new Bundle();
      arguments.putParcelableArrayList("mates", mates);
      DialogActivity.show(KwaiApp.getInstance(), MateNotifyFragment.class, arguments);
      pendingMates.clear();
      persistCpIds();
    }
  }

  final void persistCpIds() {
    // Example: ids a and b are saved as "a,b"; HashSet iteration order is not fixed, so the order
    // may differ.
    AppPreferences.setPendingNotifyCps(TextUtils.join(",", pendingCpIds));
  }
}
