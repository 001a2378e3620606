/*
 * Despite its name, a click records the prompt as ignored, which keeps NotificationGuide from
 * showing it again; one shared stateless instance serves every dialog.
 */
package com.kuaishou.athena.business.message;

import android.content.DialogInterface;

import com.kuaishou.athena.AppPreferences;

final class NoOpClickListener
  implements DialogInterface.OnClickListener
{
  static final DialogInterface.OnClickListener INSTANCE = new NoOpClickListener();
  
  private NoOpClickListener() {}
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AppPreferences.markNotifyOpsIgnored();
  }
}
