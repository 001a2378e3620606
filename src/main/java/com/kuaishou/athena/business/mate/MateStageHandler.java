/*
 * Consumer for a MateStageResponse. It opens the rematching page when stage is 2 and the matching
 * page for any other stage. It then records that matching has happened and requests phone and
 * location permission with a callback that does nothing.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.model.response.MateStageResponse;
import com.kuaishou.athena.utils.PermissionRequester;

import io.reactivex.functions.Consumer;

public final class MateStageHandler implements Consumer {
  private final BaseActivity activity;

  public MateStageHandler(BaseActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void accept(Object result) {
    BaseActivity activity = this.activity;
    if(((MateStageResponse)result).stage == 2) {
      MateMatchLauncher.openRematching(activity);
    }
    else {
      MateMatchLauncher.openMatching(activity);
    }

    // Marked after either page opens, whatever the stage.
    AppPreferences.markEverMatched();
    PermissionRequester.requestPhoneAndLocationPermission(activity, IdleRunnable.instance);
  }
}
