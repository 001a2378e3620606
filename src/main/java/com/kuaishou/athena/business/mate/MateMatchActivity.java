/*
 * WebView screen for the match page. start() builds the launch Intent, adding query parameters to
 * the URL and setting display extras; the activity itself only turns off the title bar.
 */
package com.kuaishou.athena.business.mate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.LocaleUtils;

public class MateMatchActivity extends WebViewActivity {

  public static void start(Context context, String url) {
    Intent intent = new Intent(context, MateMatchActivity.class);
    int statusBarHeight = 0;
    // Below API 19 the height stays 0, so the page receives statusbar=0.
    if (Build.VERSION.SDK_INT >= 19) {
      statusBarHeight = ActivityUtils.getStatusBarHeight(KwaiApp.getInstance());
    }
    // tstmp comes from LocaleUtils.getTimestamp(). statusbar is the height converted from px to
    // dp, e.g. 48 px at density 2 becomes 24.
    intent.setData(Uri.parse(url)
        .buildUpon()
        .appendQueryParameter("tstmp", String.valueOf(LocaleUtils.getTimestamp()))
        .appendQueryParameter("statusbar", String.valueOf(DisplayUtil.px2dip(KwaiApp.getInstance(), statusBarHeight)))
        .build());

    intent.putExtra("extra_hide_title", true);
    intent.putExtra("extra_immersion", true);
    intent.putExtra("extra_swipeback", false);
    // Launched through IntentLauncher.startActivitySafely rather than a direct
    // context.startActivity call.
    IntentLauncher.startActivitySafely(context, intent);
  }

  @Override
  protected final boolean shouldShowTitleBar() {
    return false;
  }
}
