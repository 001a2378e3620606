/*
 * Shows a prompt whose positive button opens this app's system settings page. The negative button
 * marks the prompt as ignored, and cancelling stores a state chosen by the flag.
 */
package com.kuaishou.athena.business.message;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.DialogBuilders;
import com.galvivo.uget.R;
import android.view.View;

import com.velbeno.utility.Callback;

public final class NotificationGuide
{
  public static void show(BaseActivity paramBaseActivity, boolean paramBoolean)
  {
    // Example: while the shown count is 0 or 1 the dialog appears. After the second showing the
    // count reaches 2, and later calls do nothing even if the user only cancelled.
    if ((!AppPreferences.isNotifyOpsIgnored()) && (AppPreferences.getNotifyOpsShowedTimes() < 2))
    {
      // The flag picks one of two sets of message and button texts and is also handed to
      // CancelListener.
      DialogBuilders.createDialogBuilder(paramBaseActivity).setCustomView(R.layout.notification_ops_dialog, (Callback<View>) null).setMessage(paramBoolean ? "新liao的同桌可别冷落人家哦，开启通知接受TA的消息吧～" : "新同桌随时可能出现哦，想要第一时间收到TA的消息吗？").setPositiveButton(paramBoolean ? "给个机会" : "通知我", new OpenSettingsListener(paramBaseActivity)).setNegativeButton(paramBoolean ? "残忍拒绝" : "不需要", NoOpClickListener.INSTANCE).setOnCancelListener(new CancelListener(paramBoolean)).show();
      AppPreferences.setNotifyOpsShowedTimes(AppPreferences.getNotifyOpsShowedTimes() + 1);
    }
  }
}
