/*
 * Passes each HMS push event broadcast on to the library receiver, swapping in the context held by
 * PushManager2's singleton for the one the system supplied.
 */
package com.velbeno.gifshow.push.huawei;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.support.api.push.PushEventReceiver;
import com.velbeno.gifshow.push.PushManager2;

public class HuaweiPushEventReceiver extends PushEventReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(PushManager2.Holder.getInstance().context, intent);
  }
}
