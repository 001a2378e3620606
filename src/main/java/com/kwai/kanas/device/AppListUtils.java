/*
 * Builds one app-info record for each package that the package manager reports as installed. Each
 * record is marked as a system app and as running or not. getInstalledAppList calls
 * getRunningPackages once before its loop to collect the package names of all running processes.
 * It then checks each installed package against that set, so the running flag costs one set lookup
 * per package. getLanguageTag does not depend on the app list and reads only the default locale.
 */
package com.kwai.kanas.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.kuaishou.protobuf.log.app.ClientApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class AppListUtils {
    public static String language;

    public static List<ClientApp.AppInfo> getInstalledAppList(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        List<ClientApp.AppInfo> arrayList = new ArrayList<>();
        Set<String> runningPackages = getRunningPackages(context);
        for (PackageInfo packageInfo : installedPackages) {
            ClientApp.AppInfo appInfo = new ClientApp.AppInfo();
            int systemApp;
            appInfo.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            // Optional.or turns a null package name into "", so the running lookup below and the
            // stored record never hold null.
            appInfo.packageName = (String) Optional.fromNullable(packageInfo.packageName).or("");
            appInfo.versionCode = packageInfo.versionCode;
            appInfo.versionName = (String) Optional.fromNullable(packageInfo.versionName).or("");
            // With the two flag checks below, systemApp stays 1 only when FLAG_SYSTEM is set and
            // FLAG_UPDATED_SYSTEM_APP is clear. A plain user app gets 0 in the first check and
            // keeps it in the second.
            int flags = packageInfo.applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemApp = 1;
            } else {
                systemApp = 0;
            }
            // system apps that were updated do not count as system apps
            if (systemApp == 0 || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                systemApp = 0;
            } else {
                systemApp = 1;
            }
            appInfo.systemApp = systemApp != 0;
            // Looks in the set that was built once before the loop, so the running processes are
            // not queried again for each package.
            appInfo.running = runningPackages.contains(appInfo.packageName);
            arrayList.add(appInfo);
        }
        return arrayList;
    }

    /**
     * Returns the default locale's language, adding "-" and the lowercased country when a country
     * is set. For example, English with country US gives "en-us", and a locale with no country
     * gives just "en".
     */
    public static String getLanguageTag() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            return language;
        }
        return language + "-" + country.toLowerCase();
    }

    /**
     * Adds every name in each running process's pkgList, because one process can carry several
     * packages, and the set drops repeats. A missing activity manager or a null process list gives
     * an empty set, so no app is marked running.
     */
    private static Set<String> getRunningPackages(Context context) {
        Set<String> hashSet = new HashSet<>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    hashSet.addAll(Arrays.asList(runningAppProcessInfo.pkgList));
                }
            }
        }
        return hashSet;
    }
}
