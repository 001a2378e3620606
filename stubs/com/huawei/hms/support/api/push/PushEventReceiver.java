/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms), which isn't served: the receiver of HMS
 * notification events, which it hands on to the app's PushReceiver.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushReceiver.deliver(context, intent);
    }
}
