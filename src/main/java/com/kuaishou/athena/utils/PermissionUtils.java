/*
 * Wraps runtime permission requests as RxJava observables around a PermissionRequester, and offers
 * synchronous checks of grant and rationale state. Below API 23, every permission reads as granted
 * and no rationale is needed.
 */
package com.kuaishou.athena.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.kuaishou.athena.base.BaseActivity;
import com.permissions.rx.PermissionRequester;
import com.permissions.rx.PermissionResult;

import io.reactivex.Observable;

public final class PermissionUtils {

  public static Observable<PermissionResult> requestPermission(BaseActivity target, String permission) {
    PermissionRequester rxPermissions = new PermissionRequester(target);
    return requestPermissionWithRationale(rxPermissions, target, permission);
  }

  public static Observable<PermissionResult> requestPermissionWithRationale(
      PermissionRequester rxPermissions, BaseActivity target, String permission) {
    // A granted permission returns at once with a result built from its name, without prompting.
    if (hasPermission(target, permission)) {
      return Observable.just(new PermissionResult(permission));
    }
    // Captured before the prompt so ShowRationale can compare it with the state after a denial.
    // The TRIGGER item starts the request when the observable is subscribed.
    final boolean rationaleShown = shouldShowRationale(target, permission);
    String[] permissions = {permission};
    return Observable.just(PermissionRequester.TRIGGER)
        .compose(rxPermissions.ensureEach(permissions))
        .doOnNext(new ShowRationale(target, permission, true, rationaleShown));
  }

  /**
   * 动态申请一组权限
   */
  public static Observable<Boolean> requestPermissions(BaseActivity activity, String... permissions) {
    PermissionRequester rxPermissions = new PermissionRequester(activity);
    // Emits Boolean results from the requester's ensure transformer and shows no rationale dialog.
    return Observable.just(PermissionRequester.TRIGGER)
        .compose(rxPermissions.ensure(permissions));
  }



  public static boolean shouldShowRationale(Activity target, String permission) {
    return Build.VERSION.SDK_INT >= 23 && target.shouldShowRequestPermissionRationale(permission);
  }

  public static boolean hasPermission(Context target, String permission) {
    return Build.VERSION.SDK_INT < 23 || PackageManager.PERMISSION_GRANTED == target.checkSelfPermission(permission);
  }

}
