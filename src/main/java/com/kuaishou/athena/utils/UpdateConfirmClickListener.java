/*
 * Handles confirming an update dialog, first marking the update confirmed. If the market is
 * preferred and a known market app resolves the details intent, it opens the market page and
 * stops. Otherwise it shows a toast when offline and starts a background download with a
 * notification for optional updates. For forced updates it shows a non-cancelable progress dialog
 * and downloads with an UpdateProgressListener.
 */
package com.kuaishou.athena.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.galvivo.uget.R;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;
import com.velbeno.utility.utils.NetworkUtils;

import java.util.List;

final class UpdateConfirmClickListener implements DialogInterface.OnClickListener {

  private final UpdateManager updateManager;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    UpdateManager updateManager = this.updateManager;
    updateManager.confirmed = true;
    if (updateManager.preferMarket) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + KwaiApp.getInstance().getPackageName()));
        List<ResolveInfo> list = KwaiApp.getInstance().getPackageManager()
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // whether one of the known market apps can open the details page
        boolean marketFound = false;
        if (list != null) {
          String[] marketPackages;
          // The package list to match is chosen by KwaiApp.isGooglePlay(): alternateMarketPackages
          // when true, marketPackages otherwise.
          if (KwaiApp.isGooglePlay()) {
            marketPackages = updateManager.alternateMarketPackages;
          } else {
            marketPackages = updateManager.marketPackages;
          }
          // The labelled break leaves both loops at the first case-insensitive package match; null
          // entries are skipped.
          search:
          for (ResolveInfo info : list) {
            for (String packageName : marketPackages) {
              if (info != null && info.activityInfo != null && info.activityInfo.packageName != null
                  && info.activityInfo.packageName.equalsIgnoreCase(packageName)) {
                marketFound = true;
                break search;
              }
            }
          }
        }
        if (marketFound) {
          updateManager.activity.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + updateManager.activity.getPackageName())));
          return;
        }
      } catch (Exception e) {}
    }
    if (!NetworkUtils.isNetworkConnected(updateManager.activity)) {
      // A fixed toast is shown and nothing is downloaded.
      ToastUtil.showToast("\u8bf7\u786e\u8ba4\u4f60\u5bb6\u7684\u4fe1\u53f7\u5728\u4e0d\u5728~");
    } else if (!updateManager.forceUpdate) {
      DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(updateManager.downloadUrl);
      request.setDestinationDir(KwaiApp.downloadDir.getPath());
      request.setDestinationFileName(updateManager.getApkFileName());
      // The returned download id is saved in preferences in both download branches.
      request.setNotificationVisibility(3);
      AppPreferences.setUpgradeAppDownloadId(DownloadManager.Holder.getInstance().start(request));
    } else {
      // The dialog cannot be closed by back press or outside touch, and its progress runs from 0
      // to 100.
      ProgressDialog progressDialog = new ProgressDialog(updateManager.activity);
      progressDialog.setTitle(R.string.downloading);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialog.setProgress(0);
      progressDialog.setMax(100);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setCancelable(false);
      try {
        // If setting this format throws, the exception is ignored and the default format stays.
        progressDialog.setProgressNumberFormat("%1dKb/%2dKb");
      } catch (Exception e) {}
      progressDialog.show();
      DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(updateManager.downloadUrl);
      request.setDestinationDir(KwaiApp.downloadDir.getPath());
      request.setDestinationFileName(updateManager.getApkFileName());
      // UpdateProgressListener gets the dialog.
      AppPreferences.setUpgradeAppDownloadId(DownloadManager.Holder.getInstance().start(request,
          new UpdateProgressListener(updateManager, progressDialog)));
    }
  }

  UpdateConfirmClickListener(UpdateManager updateManager) {
    this.updateManager = updateManager;
  }
}
