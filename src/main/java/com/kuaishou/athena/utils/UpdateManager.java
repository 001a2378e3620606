package com.kuaishou.athena.utils;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.base.BaseActivity;
import com.galvivo.uget.R;

/**
 * Offers a new version: the dialog's confirm button opens an app market or downloads the APK
 * (UpdateConfirmClickListener); "later" remembers the version as ignored. A forced update can't be
 * dismissed.
 */
public final class UpdateManager {
    final String[] marketPackages = {"com.tencent.android.qqdownloader", "com.xiaomi.market", "com.huawei.appmarket",
            "com.oppo.market", "com.bbk.appstore", "com.qihoo.appstore", "com.baidu.appsearch", "com.wandoujia.phoenix2"};
    final String[] alternateMarketPackages = {"com.android.vending"};
    final BaseActivity activity;
    final String versionName;
    final boolean forceUpdate;
    final boolean preferMarket;
    final String downloadUrl;
    boolean confirmed;

    private UpdateManager(BaseActivity activity, String versionName, boolean forceUpdate, boolean preferMarket, String downloadUrl) {
        this.activity = activity;
        this.versionName = versionName;
        this.forceUpdate = forceUpdate;
        this.preferMarket = preferMarket;
        this.downloadUrl = downloadUrl;
    }

    public static void showUpdateDialog(BaseActivity activity, int versionCode, String versionName, boolean forceUpdate,
                                        boolean useMarket, String title, String message, String downloadUrl) {
        AppPreferences.setLatestVersionCode(versionCode);
        AppPreferences.setLatestVersionName(versionName);
        AppPreferences.setLastShowUpdateTime(System.currentTimeMillis());
        UpdateManager manager = new UpdateManager(activity, versionName, forceUpdate, useMarket, downloadUrl);
        DialogBuilders.createDialogBuilder(activity)
                .setCustomView(R.layout.alert_dialog, new UpdateDialogShowCallback(manager))
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!forceUpdate)
                .setPositiveButton("立即更新", new UpdateConfirmClickListener(manager))
                .setNegativeButton(forceUpdate ? null : "以后再说", new OpenUrlClickListener(versionName))
                .show();
    }

    final String getApkFileName() {
        return "uget_" + versionName + ".apk";
    }
}
