/*
 * Decides whether the Getui push channel can serve this app and, when it can, starts the Getui SDK
 * and routes its events to GetuiPushIntentService. The activity lifecycle callbacks do nothing for
 * this channel.
 */
package com.velbeno.gifshow.push.getui;

import android.app.Activity;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager2;
import com.velbeno.gifshow.push.callback.ChannelCallback;

public final class GetuiPushChannel implements ChannelCallback {

  @Override
  public final boolean canHandle(Context context) {
    // The channel counts as usable only when its config is enabled and both SDK calls finish
    // without throwing; any exception falls through to return false.
    if (PushManager2.Holder.getInstance().getConfig(PushChannel.GETUI).isEnabled()) {
      try {
        PushManager.getInstance().initialize(context, null);
        PushManager.getInstance().registerPushIntentService(context, GetuiPushIntentService.class);
        // make sure getui pushsdk success init and return true
        return true;
      } catch (Exception ignore) {
      }
    }
    return false;
  }

  @Override
  public final void onActivityCreated(Activity activity) {}

  @Override
  public final void onActivityDestroyed() {}
}
