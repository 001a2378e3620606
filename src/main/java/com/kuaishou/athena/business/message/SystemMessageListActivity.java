/*
 * Shows the system message list as a web page. The web view activity asks getUrl for its address,
 * which adds a timestamp and the status bar height in dp as query parameters.
 */
package com.kuaishou.athena.business.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.kuaishou.athena.utils.ActivityUtils;
import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.LocaleUtils;

public class SystemMessageListActivity
  extends WebViewActivity
{
  public static void start(Context paramContext)
  {
    IntentLauncher.startActivitySafely(paramContext, new Intent(paramContext, SystemMessageListActivity.class));
  }
  
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
  
  @Override
  public final String getUrl()
  {
    // Below API 19 the height stays 0, so the page receives statusbar=0.
    int j = 0;
    if (Build.VERSION.SDK_INT >= 19) {
      j = ActivityUtils.getStatusBarHeight(KwaiApp.getInstance());
    }
    KwaiApp localKwaiApp = KwaiApp.getInstance();
    // UrlHelper.buildUrl resolves the page path, tstmp comes from LocaleUtils.getTimestamp, and
    // the pixel height passes through DisplayUtil.pxToDp before it is appended.
    return Uri.parse(UrlHelper.buildUrl("/html/UGet/app/push-list/index.html")).buildUpon().appendQueryParameter("tstmp", String.valueOf(LocaleUtils.getTimestamp())).appendQueryParameter("statusbar", String.valueOf(DisplayUtil.pxToDp(localKwaiApp, j))).build().toString();
  }
}
