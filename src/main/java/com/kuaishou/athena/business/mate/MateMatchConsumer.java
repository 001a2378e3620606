/*
 * Rx Consumer that acts on a MateMatchResponse. When match is 0, it reports the reason; for
 * reasonCode 1 it also requires login and restarts the match flow through MateSubscribeConsumer.
 * Any other match value opens the matching or rematching page, marks that a match has happened and
 * requests phone and location permissions.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.model.response.MateMatchResponse;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.PermissionRequester;
import com.kuaishou.athena.utils.ToastUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

final class MateMatchConsumer implements Consumer {
  private final boolean showToast;
  private final BaseActivity activity;

  @Override
  public final void accept(Object obj) {
    boolean showToast = this.showToast;
    BaseActivity activity = this.activity;
    MateMatchResponse response = (MateMatchResponse) obj;
    if (response.match == 0) {
      // The reason is reported unless showToast is false and reasonCode is 1. For reasonCode 1 it
      // is handed to savePendingActivityToast instead of being shown at once.
      if (showToast || response.reasonCode != 1) {
        if (response.reasonCode == 1) {
          ToastUtil.savePendingActivityToast(null, response.reason);
        } else {
          ToastUtil.showToast(response.reason);
        }
      }

      // Login errors are toasted via ErrorToaster only when showToast is true; otherwise the empty
      // consumer drops them.
      if (response.reasonCode == 1) {
          Account.requireLoginObservable(activity).subscribe(
                  new MateSubscribeConsumer(activity),
                  showToast ? e -> ErrorToaster.handle((Throwable) e) : Functions.emptyConsumer()
          );
      }
    } else {
      // Only match 1 opens matching; any other non-zero value, e.g. 2, opens rematching.
      if (response.match == 1) {
        MateMatchLauncher.openMatching(activity);
      } else {
        MateMatchLauncher.openRematching(activity);
      }
      AppPreferences.markEverMatched();
      // NoOpRunnable.instance is passed as the callback, so nothing follows the permission result
      // here.
      PermissionRequester.requestPhoneAndLocationPermission(activity, NoOpRunnable.instance);
    }
  }

  MateMatchConsumer(boolean showToast, BaseActivity activity) {
    this.showToast = showToast;
    this.activity = activity;
  }
}
