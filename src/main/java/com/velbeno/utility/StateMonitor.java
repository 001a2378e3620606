package com.velbeno.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.velbeno.utility.event.MobileConnectedEvent;
import com.velbeno.utility.event.NetworkChangedEvent;
import com.velbeno.utility.event.WifiConnectedEvent;
import com.velbeno.utility.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Watches the connection and posts on the default EventBus, at each change: NetworkChangedEvent,
 * then WifiConnectedEvent or MobileConnectedEvent for the connection now up, and EnterEvent or
 * ExitEvent when the device comes onto or leaves a mobile network, else ChangeEvent when the
 * connection type changed.
 */
public class StateMonitor {
    public static StateMonitor instance;

    private boolean mobile;
    private String type;

    public StateMonitor(Context context) {
        mobile = NetworkUtils.isMobileNetworkConnected(context);
        type = NetworkUtils.getNetworkType(context);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNetworkChanged(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void onNetworkChanged(Context context) {
        EventBus bus = EventBus.getDefault();
        bus.post(new NetworkChangedEvent());
        boolean wasMobile = mobile;
        String oldType = type;
        mobile = NetworkUtils.isMobileNetworkConnected(context);
        type = NetworkUtils.getNetworkType(context);
        if (NetworkUtils.isWifiConnected(context)) {
            bus.post(new WifiConnectedEvent());
        } else if (mobile) {
            bus.post(new MobileConnectedEvent());
        }
        if (mobile && !wasMobile) {
            bus.post(new EnterEvent());
        } else if (wasMobile && !mobile) {
            bus.post(new ExitEvent());
        } else if (!type.equals(oldType)) {
            bus.post(new ChangeEvent());
        }
    }

    public static class EnterEvent {
    }

    public static class ExitEvent {
    }

    public static class ChangeEvent {
    }
}
