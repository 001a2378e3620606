package com.kwai.kanas;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.common.base.Optional;

public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The app's own package info; absent when the package manager does not know it. */
    public static Optional<PackageInfo> getPackageInfo(Context context) {
        try {
            return Optional.fromNullable(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return Optional.absent();
        }
    }
}
