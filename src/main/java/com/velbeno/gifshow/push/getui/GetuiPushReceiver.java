/*
 * Forwards each Getui broadcast to the SDK receiver, but passes the context stored in
 * PushManager2's singleton instead of the one the system supplied.
 */
package com.velbeno.gifshow.push.getui;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushReceiver;
import com.velbeno.gifshow.push.PushManager2;

public class GetuiPushReceiver extends PushReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(PushManager2.Holder.getInstance().context, intent);
  }
}
