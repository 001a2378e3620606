/*
 * Requests runtime permissions with a shared static in-progress flag, so overlapping calls do not
 * start a second prompt. The small Consumer singletons set the flag on subscribe and clear it on
 * the first result or error. A granted location permission triggers a location request. The
 * publisher callback runs when the chain finishes or is disposed, or at once when a request is
 * already running.
 */
package com.kuaishou.athena.utils;

import android.Manifest;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.location.LocationHolder;
import com.permissions.rx.PermissionResult;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public final class PermissionRequester {

  static boolean inProgress = false;

  public static Disposable requestLocationPermission(BaseActivity activity, Runnable publisher) {
    // While another request runs, the publisher is called at once and null is returned, so callers
    // must handle a null Disposable.
    if (inProgress) {
      publisher.run();
      return null;
    } else {
      return PermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        .doFinally(publisher::run)
        .doOnSubscribe(BeginPendingAction.INSTANCE)
        .doOnNext(EndPendingAction.INSTANCE)
        .doOnError(FailPendingAction.INSTANCE)
        .subscribe(permissionResult -> {
          if (((PermissionResult) permissionResult).granted) {
            LocationHolder.getLocationService().requestLocation();
          }
        }, Functions.emptyConsumer());
    }
  }

  static void beginPending() {
    inProgress = true;
  }

  static void endPending() {
    inProgress = false;
  }

  static void failPending() {
    inProgress = false;
  }

  public static Disposable requestPhoneAndLocationPermission(BaseActivity activity, Runnable publisher) {
    if (inProgress) {
      publisher.run();
      return null;
    } else {
      return PermissionUtils.requestPermission(activity, Manifest.permission.READ_PHONE_STATE)
        .zipWith(PermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            .doOnNext(res -> {
              // The location request depends only on this permission, not on the phone-state
              // result.
              if (res.granted) {
                LocationHolder.getLocationService().requestLocation();
              }
            })
          , (result1, result2) -> result1.granted && result2.granted)
        .doFinally(publisher::run)
        .doOnSubscribe(BeginCombinedPendingAction.INSTANCE)
        .doOnNext(EndCombinedPendingAction.INSTANCE)
        .doOnError(CancelPendingAction.INSTANCE)
        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
  }

  static void beginCombinedPending() {
    inProgress = true;
  }

  static void endCombinedPending() {
    inProgress = false;
  }

  static void cancelCombinedPending() {
    inProgress = false;
  }
}
