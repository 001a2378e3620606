package com.kuaishou.athena.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK of the permission rationale dialog: opens the app's page in the system settings, where a
 * permission denied for good can still be granted.
 */
final class RationaleDialogListener implements DialogInterface.OnClickListener {
  private final Context context;

  RationaleDialogListener(Context context) {
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.getPackageName(), null)));
  }
}
