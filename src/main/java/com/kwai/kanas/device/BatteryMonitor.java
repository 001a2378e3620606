/*
 * Holds the latest battery readings and a single-thread executor that runs device statistics
 * collection. When batteryReceiver gets a broadcast with extras, it first unregisters itself, so
 * it handles at most one such broadcast per registration. It then stores the temperature, level
 * and charging state in volatile fields and queues a DeviceInfoTask. That task reads those fields,
 * the context and the storage provider on the executor's thread. hasPermission and
 * createPermissionEntry supply the permission entries for that task.
 */
package com.kwai.kanas.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;

import com.kuaishou.protobuf.log.stat.client.ClientStat;
import com.kwai.kanas.interfaces.DeviceStorageProvider;
import com.kwai.async.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BatteryMonitor {
    /**
     * The single named thread runs queued collection tasks one at a time, away from the thread
     * that delivers the broadcast.
     */
    final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("device-stat-collector"));
    public final Context context;
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The receiver unregisters through the application context before it reads
                // anything, so later battery broadcasts are not handled. A broadcast without
                // extras is ignored and leaves the receiver registered.
                BatteryMonitor.this.context.getApplicationContext().unregisterReceiver(BatteryMonitor.this.batteryReceiver);
                // A missing temperature or level key reads as 0. A missing status reads as -1,
                // which counts as not charging.
                BatteryMonitor.this.temperature = extras.getInt("temperature", 0);
                BatteryMonitor.this.level = extras.getInt("level", 0);
                int i = extras.getInt("status", -1);
                boolean z = true;
                // Both CHARGING and FULL count as charging.
                if (!(i == BatteryManager.BATTERY_STATUS_CHARGING || i == BatteryManager.BATTERY_STATUS_FULL)) {
                    z = false;
                }
                BatteryMonitor.this.charging = z;
                BatteryMonitor.this.executor.execute(new DeviceInfoTask(BatteryMonitor.this));
            }
        }
    };
    /**
     * These fields are volatile because the broadcast thread writes them and DeviceInfoTask reads
     * them on the executor thread.
     */
    volatile boolean charging;
    volatile int level;
    volatile int temperature;
    final DeviceStorageProvider provider;

    public BatteryMonitor(Context context, DeviceStorageProvider deviceStorageProvider) {
        this.context = context;
        this.provider = deviceStorageProvider;
    }

    /**
     * Status 3 means granted, 2 means denied.
     */
    static ClientStat.PermissionEntry createPermissionEntry(String name, boolean granted) {
        ClientStat.PermissionEntry entry = new ClientStat.PermissionEntry();
        entry.name = name;
        entry.status = granted ? 3 : 2;
        return entry;
    }

    final boolean hasPermission(String str) {
        // checkSelfPermission needs API 23, and DeviceInfoTask calls this only on 23 and above.
        return context.checkSelfPermission(str) == PackageManager.PERMISSION_GRANTED;
    }
}
