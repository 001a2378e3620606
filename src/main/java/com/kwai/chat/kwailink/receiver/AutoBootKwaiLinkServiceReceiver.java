/*
 * Starts KwaiLinkService when a broadcast arrives, but only if BackgroundMonitor does not report
 * the app as backgrounded; a broadcast received while backgrounded leaves the service unstarted.
 */
package com.kwai.chat.kwailink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kwai.chat.kwailink.base.BackgroundMonitor;
import com.kwai.chat.kwailink.service.KwaiLinkService;

/**
 * 收到广播后，若应用不在后台，则启动 KwaiLinkService。
 */
public class AutoBootKwaiLinkServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // * 仅在前台启动 KwaiLinkService
        if (!BackgroundMonitor.isBackground()) {
            Intent serviceIntent = new Intent(context, KwaiLinkService.class);
            context.startService(serviceIntent);
        }
    }
}
