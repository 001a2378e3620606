/*
 * Reads this package's info while the base context is attached and copies its versionName into
 * KwaiApp.appVersion and KwaiApp.deviceModel and its versionCode into KwaiApp.maxCacheSize; on any
 * failure it logs, and the fields keep their previous values.
 */
package com.kuaishou.athena.init.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.AppInitializer;
import com.velbeno.utility.Log;

/**
 * 各种版本信息的初始化
 */
public class VersionInfoInitModule extends AppInitializer {
  @Override
  public final void onAttachBaseContext(Context context) {
    PackageManager pkgManager = context.getPackageManager();
    try {
      PackageInfo pkgInfo = pkgManager.getPackageInfo(KwaiApp.packageName,
              PackageManager.GET_SIGNATURES);
      if (pkgInfo != null) {
        KwaiApp.deviceModel = KwaiApp.appVersion = pkgInfo.versionName;
        KwaiApp.maxCacheSize = pkgInfo.versionCode;
      }
    } catch (Throwable e) {
      Log.e("@", "fail to version", e);
    }
  }

}
