/*
 * Runnable that asks for location permission on behalf of its activity and gives a
 * MateMatchRunnable as the callback, so the match check is started through that permission request
 * rather than directly.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.PermissionRequester;

public final class MateMatchStarter implements Runnable {
  private final BaseActivity activity;

  public MateMatchStarter(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void run() {
    BaseActivity activity = this.activity;
    PermissionRequester.requestLocationPermission(activity, new MateMatchRunnable(activity));
  }
}
