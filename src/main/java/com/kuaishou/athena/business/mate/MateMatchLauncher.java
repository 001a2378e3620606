/*
 * Static helpers for the matching flow. startMatchFlow runs the checkMatch request behind a
 * loading dialog, unwraps the result and passes it with the flag to MateMatchConsumer, sending any
 * error to ErrorToaster. The open methods start MateMatchActivity on the matching web page.
 */
package com.kuaishou.athena.business.mate;

import android.content.Context;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.LoadingDialog2;
import com.velbeno.retrofit.functions.ResultUnwrapper;

public final class MateMatchLauncher {
  public MateMatchLauncher() {
    super();
  }

  static void startMatchFlow(BaseActivity activity, boolean flag) {
    LoadingDialog2 dialog = LoadingDialog2.create(activity);
    // The dialog is shown on subscribe and dismissed in doFinally, so it closes on success, on
    // error and on disposal alike.
    KwaiApp.getApiService().checkMatch().map(new ResultUnwrapper<>()).doOnSubscribe(new MateDialogShowConsumer(activity, dialog)).doFinally(new MateDialogDismissAction(dialog)).subscribe(new MateMatchConsumer(flag, activity), e -> ErrorToaster.handle((Throwable) e));
  }

  public static void openMatching(Context context) {
    // openMatching and openRematching differ only in the state query value in the built URL.
    MateMatchActivity.start(context, UrlHelper.buildUrl("/html/UGet/app/matching/index.html?state=matching"));
  }

  static void openRematching(Context context) {
    MateMatchActivity.start(context, UrlHelper.buildUrl("/html/UGet/app/matching/index.html?state=rematching"));
  }
}
