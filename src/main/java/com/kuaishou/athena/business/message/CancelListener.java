/*
 * When the notification prompt is cancelled instead of answered by a button, this stores
 * notify-ops state 2 if it was built with true, and 1 otherwise.
 */
package com.kuaishou.athena.business.message;

import android.content.DialogInterface;

import com.kuaishou.athena.AppPreferences;

final class CancelListener
  implements DialogInterface.OnCancelListener
{
  private final boolean isAlternate;
  
  CancelListener(boolean paramBoolean)
  {
    this.isAlternate = paramBoolean;
  }
  
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    AppPreferences.setNotifyOpsState(this.isAlternate ? 2 : 1);
  }
}
