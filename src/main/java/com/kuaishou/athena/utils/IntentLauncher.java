/*
 * Starts activities from any context. The callback variant passes the result listener to a
 * headless fragment added to the activity. For non-activity contexts it launches in a new task and
 * reports a cancel at once, and thrown errors go to an optional handler.
 */
package com.kuaishou.athena.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.widget.activityresult.ActivityResultFragment;
import com.kuaishou.athena.widget.activityresult.SupportActivityResultFragment;
import com.velbeno.utility.Callback;
import com.velbeno.utility.callback.ActivityResultListener;

public final class IntentLauncher {

  public static void startActivityWithCallback(
      Context context,
      Intent intent,
      ActivityResultListener listener,
      Callback<? super Throwable> errorHandler
  ) {
    try {
      // FragmentActivity is an Activity subclass, so it must be tested first to get the support
      // fragment.
      if (context instanceof FragmentActivity) {
        SupportActivityResultFragment fragment = new SupportActivityResultFragment();
        fragment.intent = intent;
        fragment.resultListener = listener;
        FragmentActivity activity = (FragmentActivity) context;
        try {
          activity.getSupportFragmentManager().beginTransaction().add(fragment, "callback").commitAllowingStateLoss();
        } catch (Exception e) {
          if (fragment.resultListener != null) {
            fragment.resultListener.onActivityResult(Activity.RESULT_CANCELED, null);
          }
        }
      } else if (context instanceof Activity) {
        ActivityResultFragment fragment = new ActivityResultFragment();
        fragment.intent = intent;
        fragment.resultListener = listener;

        Activity activity = (Activity) context;
        try {
          activity.getFragmentManager().beginTransaction().add(fragment, "callback").commitAllowingStateLoss();
        } catch (Exception e) {
          if (fragment.resultListener != null) {
            fragment.resultListener.onActivityResult(Activity.RESULT_CANCELED, null);
          }
        }
      } else {
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK and cannot receive a result, so the
        // listener, which must be non-null here, is told RESULT_CANCELED right after launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        listener.onActivityResult(Activity.RESULT_CANCELED, null);
      }
    } catch (Throwable e) {
      if (errorHandler != null) {
        errorHandler.call(e);
      }
    }
  }

  public static void startActivitySafely(Context context, Intent intent) {
    // Unlike startActivityWithCallback, failures here propagate to the caller.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  public static void openWebView(Context context, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setClass(context, WebViewActivity.class);
    intent.setData(Uri.parse(url));

    startActivitySafely(context, intent);
  }
}
