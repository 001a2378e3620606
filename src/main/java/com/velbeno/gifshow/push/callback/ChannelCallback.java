/*
 * Per-channel hooks; the lifecycle forwarder calls the two activity methods.
 */
package com.velbeno.gifshow.push.callback;

import android.app.Activity;
import android.content.Context;

public interface ChannelCallback {

    boolean canHandle(Context context);

    void onActivityCreated(Activity activity);

    void onActivityDestroyed();
}
