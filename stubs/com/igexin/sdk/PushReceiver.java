/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which isn't served: the SDK's wake-up
 * receiver. Here the SDK runs in the app's process, so there is nothing to wake.
 */
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
