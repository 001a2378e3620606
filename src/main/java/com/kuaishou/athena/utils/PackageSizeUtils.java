/*
 * Asks PackageManager for the installed package's size by reflection, and the result arrives
 * through the supplied observer. If the method cannot be found or called, the observer gets a
 * null, unsuccessful result.
 */
package com.kuaishou.athena.utils;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.os.Build;

import com.kuaishou.athena.KwaiApp;

import java.io.File;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 该类用于封装获取安装包大小的操作类
 */
public final class PackageSizeUtils {

  private static final File didFile = new File(KwaiApp.rootDir, ".kwai_did");
  private static final File velbenoDidFile = new File(KwaiApp.sdcardDir, ".velbeno_did");
  private static final Pattern hexPattern = Pattern.compile("^[0-9a-fA-F]+$");
  private static final String[] encodedStrings = new String[]{
      "GBTDSMZYMM2GMMBZHE2WCOBTMM4WEZRTGFTDAYZWGQZTEMRVHA4Q====",
      "GE4GMMJQMI4TCNZUHFRWKYRTGY4GEMZVGNRDKNJWMRSTQMZSGI3A===="
  };

  public static void getPackageSize(final Context context, final IPackageStatsObserver.Stub observer) {
    try {
      try {
        // API 16 and below use the two-argument form, and later versions take an extra user id.
        if (Build.VERSION.SDK_INT <= 16) {
          Method getPacakgeSize = context.getPackageManager().getClass().getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
          getPacakgeSize.invoke(context.getPackageManager(), context.getPackageName(), observer);
        } else {
          Method getPacakgeSize = context.getPackageManager().getClass().getDeclaredMethod("getPackageSizeInfo", String.class, int.class, IPackageStatsObserver.class);
          // Dividing the uid by 100000 gives the Android user id, e.g. uid 1010123 gives user 10.
          getPacakgeSize.invoke(context.getPackageManager(), context.getPackageName(), android.os.Process.myUid() / 100000, observer);
        }
      } catch (Exception e) {
        observer.onGetStatsCompleted(null, false);
      }
    } catch (Exception ee) {
      // Catches an exception thrown from the observer's own failure callback.
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ee);
    }
  }
}
