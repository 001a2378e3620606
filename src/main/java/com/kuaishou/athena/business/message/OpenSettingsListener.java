/*
 * Opens the system application-details settings screen for this app's own package, using a package
 * URI built from KwaiApp.packageName and started from the activity held here.
 */
package com.kuaishou.athena.business.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseActivity;

final class OpenSettingsListener
  implements DialogInterface.OnClickListener
{
  private final BaseActivity activity;
  
  OpenSettingsListener(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.startActivity(new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", KwaiApp.packageName, null)));
  }
}
