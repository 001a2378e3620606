/*
 * Sets up download notifications at app creation and, when the main activity is created, runs an
 * update check that may show an update dialog. The check runs through runTask and needs a live
 * activity and a network connection. It is throttled by the last check time in AppPreferences,
 * which is stored only after a response unwraps successfully.
 */
package com.kuaishou.athena.init.module;

import android.os.Build;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.utils.UpdateManager;
import com.kuaishou.athena.utils.download.DownloadNotifier;
import com.velbeno.download.DownloadManager;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.LocaleUtils;
import com.velbeno.utility.utils.NetworkUtils;

/**
 * 启动任务。
 */
public class StartupInitModule extends AppInitializer {
    /** Download notifications (the app update's) are drawn by DownloadNotifier. */
    @Override
    public final void onApplicationCreate(KwaiApp app) {
        DownloadManager.Holder.getInstance().setNotificationListener(new DownloadNotifier());
    }

    @Override
    public final void onMainActivityCreate(MainActivity activity) {
        runTask(() -> {
            // The whole check is skipped when the activity is null or finishing, or the device is
            // offline.
            if (activity != null && !activity.isFinishing()) {
                if (NetworkUtils.isNetworkConnected(activity)) {
                    long lastCheckTime = AppPreferences.getLastCheckUpdateTime();
                    // check at most every 6 hours
                    if ((System.currentTimeMillis() - lastCheckTime) >= 21600000L) {
                        // The second argument joins fields with '&': on API 30 it is
                        // "check_upgrade&SDK30&" followed by the device model, '&' and the channel
                        // name; the third argument is "SDK30".
                        KwaiApp.getApiService().checkUpdate(KwaiApp.platform,
                                "check_upgrade" + "&" + "SDK" + Build.VERSION.SDK_INT + "&" + KwaiApp.deviceModel + "&" + KwaiApp.channelName,
                                "SDK" + Build.VERSION.SDK_INT)
                                .map(new ResultUnwrapper<>())
                                .doOnNext(response -> recordUpgradeCheckTime())
                                .subscribe(response -> {
                                    // Checked again because the activity may have finished while
                                    // the request was in flight.
                                    if (activity != null && !activity.isFinishing()) {
                                        int versionCode = response.mVersionCode;
                                        if (response.mCanUpgrade) {
                                            boolean mRequired = response.mForceUpdate == 1;
                                            boolean useMarket = response.mUseMarket;
                                            String lastIgnoredVersionName = AppPreferences.getIgnoredVersionName();
                                            // The dialog shows when the offered version name
                                            // differs from the one the user ignored, or always
                                            // when mForceUpdate is 1.
                                            if (!LocaleUtils.textEquals(lastIgnoredVersionName, response.mVersionName) || mRequired) {
                                                // Exceptions from building or showing the dialog are
                                                // swallowed here.
                                                try {
                                                    UpdateManager.showUpdateDialog(activity,
                                                            versionCode, response.mVersionName,
                                                            mRequired, useMarket,
                                                            response.mVersionTitle, response
                                                                    .mVersionMessage, response
                                                                    .mDownloadUrl);
                                                } catch (Exception e) {
                                                }
                                            }
                                        } else {
                                            // When no upgrade is offered, the stored latest
                                            // version name is cleared.
                                            AppPreferences.setLatestVersionName(null);
                                        }
                                    }
                                }, throwable -> {
                                    // The check time stays unrecorded, so a later launch retries.
                                });
                    }
                }
            }
        });
    }

    /**
     * Called from doOnNext, so only a successfully unwrapped response records the time; on error a
     * later launch checks again.
     */
    static final void recordUpgradeCheckTime() {
        AppPreferences.setLastCheckUpdateTime(System.currentTimeMillis());
    }
}
