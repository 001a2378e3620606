package com.velbeno.gifshow.push.xiaomi;

import android.app.Activity;
import android.content.Context;

import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager2;
import com.velbeno.gifshow.push.callback.ChannelCallback;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Registers with the Xiaomi push client; XiaomiPushReceiver gets its registration id and messages.
 */
public final class XiaomiPushChannel implements ChannelCallback {
  /** The app's Xiaomi push ids; the files don't hold them. */
  static final String APP_ID = "";
  static final String APP_KEY = "";

  @Override
  public final boolean canHandle(Context context) {
    if (PushManager2.Holder.getInstance().getConfig(PushChannel.XIAOMI).isEnabled()) {
      try {
        MiPushClient.registerPush(context, APP_ID, APP_KEY);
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
