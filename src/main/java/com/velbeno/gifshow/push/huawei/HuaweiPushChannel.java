/*
 * Decides whether Huawei push can serve this device and ties the HMS connection to an activity's
 * lifecycle: on create it registers through HuaweiPushManager, and on destroy it disconnects. Both
 * lifecycle steps repeat the EMUI and config checks and catch any Throwable, so a failure does not
 * escape the activity callback.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.Activity;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager2;
import com.velbeno.gifshow.push.callback.ChannelCallback;
import com.velbeno.gifshow.push.util.RomUtils;

public final class HuaweiPushChannel implements ChannelCallback {

  @Override
  public final boolean canHandle(Context context) {
    // A result code of 0 from isHuaweiMobileServicesAvailable means HMS is usable; all three
    // conditions must hold and are checked in this order.
    return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)
            == 0
        && RomUtils.isEmui()
        && PushManager2.Holder.getInstance().getConfig(PushChannel.HUAWEI).isEnabled();
  }

  @Override
  public final void onActivityCreated(Activity activity) {
    try {
      if (RomUtils.isEmui()
          && PushManager2.Holder.getInstance().getConfig(PushChannel.HUAWEI).isEnabled()) {
        HuaweiPushManager.register(activity);
      }
    } catch (Throwable ignore) {
    }
  }

  @Override
  public final void onActivityDestroyed() {
    try {
      if (RomUtils.isEmui()
          && PushManager2.Holder.getInstance().getConfig(PushChannel.HUAWEI).isEnabled()) {
        HuaweiPushManager.unregister();
      }
    } catch (Throwable e) {
      ThrowableExtension.printStackTrace(e);
    }
  }
}
