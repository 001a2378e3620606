/*
 * Builds one device statistics event and passes it to the shared log instance through addLog. run
 * first takes the battery fields that BatteryMonitor's receiver stored. It then gathers display
 * metrics, identifiers, memory, CPU usage, volume, brightness, disk space, the app's own disk use,
 * SIM and device IDs, and permission states, mostly through SystemInfoUtils and SimUtils. Finally
 * it wraps the event in a StatPackage. The task runs on BatteryMonitor's executor thread, so the
 * blocking file reads, the CPU sampling sleeps and the recursive getDirSize walks stay off the
 * broadcast thread.
 */
package com.kwai.kanas.device;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.shuzilm.core.Main;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.kuaishou.protobuf.log.stat.client.ClientStat;
import com.kwai.kanas.core.log.KanasLog;
import com.umeng.commonsdk.UMConfigure;
import com.velbeno.utility.reflect.ReflectionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class DeviceInfoTask implements Runnable {
    /**
     * The monitor that run reads the battery values, context and storage provider from.
     */
    private final BatteryMonitor receiver;

    DeviceInfoTask(BatteryMonitor batteryMonitor) {
        this.receiver = batteryMonitor;
    }

    @Override
    public final void run() {
        BatteryMonitor batteryMonitor = this.receiver;
        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        Context context = batteryMonitor.context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ClientStat.DeviceStatEvent deviceStat = new ClientStat.DeviceStatEvent();
        deviceStat.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceStat.model = Build.MODEL;
        deviceStat.densityDpi = displayMetrics.densityDpi;
        deviceStat.screenWidth = displayMetrics.widthPixels;
        deviceStat.screenHeight = displayMetrics.heightPixels;
        deviceStat.batteryLevel = batteryMonitor.level;
        deviceStat.batteryTemperature = batteryMonitor.temperature;
        deviceStat.charging = batteryMonitor.charging;
        // If either identifier call returns null, an empty string is stored instead.
        deviceStat.shuzilmId = (String) Optional.fromNullable(Main.a(context)).or("");
        deviceStat.umid = (String) Optional.fromNullable(UMConfigure.getUMIDString(context)).or("");
        // The android_id setting is read once and kept in the package-wide static cachedAndroidId,
        // so later runs reuse it. A null result is read again on the next run.
        if (SystemInfoUtils.cachedAndroidId == null) {
            SystemInfoUtils.cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        deviceStat.androidId = (String) Optional.fromNullable(SystemInfoUtils.cachedAndroidId).or("");
        // On API 16 and above, total memory comes from MemoryInfo.totalMem in bytes. An older API
        // level or a missing ActivityManager gives 0, which falls through to the /proc/meminfo
        // value.
        long totalMemory = Build.VERSION.SDK_INT >= 16 ? SystemInfoUtils.getMemoryInfo(context).transform(TotalMemTransform.TOTAL_MEM).or(Long.valueOf(0)).longValue() : 0;
        if (totalMemory == 0) {
            // meminfo reports kB
            totalMemory = SystemInfoUtils.getTotalMemory() << 10;
        }
        long availMemory = SystemInfoUtils.getMemoryInfo(context).transform(AvailMemTransform.AVAIL_MEM).or(Long.valueOf(0)).longValue();
        // Shifting right by 20 turns bytes into whole megabytes. For example, 3,221,225,472 bytes
        // gives 3072.
        deviceStat.totalMemoryMb = (int) (totalMemory >> 20);
        // The available percentage is availMem divided by total, times 100, computed in float, and
        // it is 0 when total is 0. For example, 1 GiB free of 4 GiB gives 25.0.
        double availablePercent = (double) (totalMemory != 0 ? ((float) availMemory) * 1.0f / ((float) totalMemory) * 100.0f : 0.0f);
        deviceStat.cpuCount = SystemInfoUtils.getCpuCount();
        deviceStat.availableMemoryPercent = availablePercent;
        float cpuUsage = 0.0f;
        int attempt;
        // Takes up to five samples, each blocking for about 100 ms, and stops at the first reading
        // above 0 and at most 1.
        for (attempt = 0; attempt < 5; attempt++) {
            cpuUsage = SystemInfoUtils.getCpuUsage();
            if (cpuUsage > 0.0f && cpuUsage <= 1.0f) {
                break;
            }
        }
        // no valid reading after five attempts
        if (attempt >= 5) {
            // After five out-of-range readings, only the last one counts: a value above 1 is
            // capped to 1, and zero or a negative value becomes 0.
            if (cpuUsage > 1.0f) {
                cpuUsage = 1.0f;
            } else {
                cpuUsage = 0.0f;
            }
        }
        deviceStat.cpuUsage = cpuUsage;
        // The music volume ratio, which runs from 0 to 1, is stored as a percentage.
        deviceStat.volume = SystemInfoUtils.getVolumeRatio(context) * 100.0f;
        // The brightness setting is scaled from the range 0–255 to 0–100. For example, 128 gives
        // about 50.2, and a missing setting gives 0.
        deviceStat.screenBrightness = (SystemInfoUtils.getScreenBrightness(context) * 100) / 255.0f;
        // Reports false when the audio service is unavailable.
        deviceStat.wiredHeadsetOn = Optional.fromNullable((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).transform(AudioManager::isWiredHeadsetOn).or(Boolean.valueOf(false)).booleanValue();
        // Both disk figures describe the filesystem that holds the data directory, in whole
        // megabytes. A path that StatFs rejects gives 0.
        deviceStat.totalDiskMb = (int) (SystemInfoUtils.getTotalBytes(Environment.getDataDirectory()) >> 20);
        deviceStat.availableDiskMb = (int) (SystemInfoUtils.getAvailableBytes(Environment.getDataDirectory()) >> 20);
        // Sums the sizes of the files under the files directory's parent, the external cache's
        // parent when one exists, and each provider directory.
        long totalBytes = 0 + getDirSize(context.getFilesDir().getParentFile());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            totalBytes += getDirSize(externalCacheDir.getParentFile());
        }
        for (File dir : batteryMonitor.provider.getStorageDirectories()) {
            totalBytes += getDirSize(dir);
        }
        // The sum is kept as a long and shifted to megabytes before it is cast to int.
        deviceStat.appDiskUsageMb = (int) (totalBytes >> 20);
        // Stores an empty string when the subscriber ID is absent, which includes a denied
        // permission.
        deviceStat.imsi = (String) SimUtils.getSubscriberId(context).or("");
        List<String> deviceIds = new ArrayList<>();
        // getPhoneCount is called through reflection. A null result is treated as one slot, so
        // slot 0 is still queried.
        Integer num = (Integer) ReflectionUtil.callMethod((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), "getPhoneCount", new Object[0]);
        int phoneCount;
        if (num == null) {
            phoneCount = 1;
        } else {
            phoneCount = num.intValue();
        }
        // For each slot, the loop adds the device ID, then the MEID, then the IMEI, skipping empty
        // values. The MEID and IMEI are also skipped if they are already in the list, so a value
        // reported by more than one call appears once.
        for (int slot = 0; slot < phoneCount; slot++) {
            String str = (String) ReflectionUtil.callMethod((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), "getDeviceId", new Object[]{Integer.valueOf(slot)});
            if (!TextUtils.isEmpty(str)) {
                deviceIds.add(str);
            }
            String meid = SimUtils.getMeid(slot, context);
            if (!TextUtils.isEmpty(meid) && !deviceIds.contains(meid)) {
                deviceIds.add(meid);
            }
            str = (String) ReflectionUtil.callMethod((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE), "getImei", new Object[]{Integer.valueOf(slot)});
            if (!TextUtils.isEmpty(str) && !deviceIds.contains(str)) {
                deviceIds.add(str);
            }
        }
        deviceStat.deviceIds = Iterables.toArray(deviceIds, String.class);
        ClientStat.PermissionStatus permissionStatus = new ClientStat.PermissionStatus();
        // Uses the same status codes as the permission entries: 0 below API 19, 3 when
        // notifications are enabled, 2 when disabled.
        if (Build.VERSION.SDK_INT < 19) {
            permissionStatus.notification = 0;
        } else if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            permissionStatus.notification = 3;
        } else {
            permissionStatus.notification = 2;
        }
        deviceStat.permissionStatus = permissionStatus;
        // Permission entries are built only on API 23 and above. Below that, permissions is left
        // unset.
        if (Build.VERSION.SDK_INT >= 23) {
            deviceStat.permissions = new ClientStat.PermissionEntry[]{BatteryMonitor.createPermissionEntry("camera", batteryMonitor.hasPermission("android.permission.CAMERA")), BatteryMonitor.createPermissionEntry("contacts", batteryMonitor.hasPermission("android.permission.READ_CONTACTS")), BatteryMonitor.createPermissionEntry("location", batteryMonitor.hasPermission("android.permission.ACCESS_FINE_LOCATION")), BatteryMonitor.createPermissionEntry("microphone", batteryMonitor.hasPermission("android.permission.RECORD_AUDIO")), BatteryMonitor.createPermissionEntry("phone", batteryMonitor.hasPermission("android.permission.READ_PHONE_STATE")), BatteryMonitor.createPermissionEntry("storage", batteryMonitor.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE"))};
        }
        statPackage.deviceStatEvent = deviceStat;
        KanasLog.Holder.INSTANCE.addLog(statPackage);
    }

    /**
     * Returns a file's length, or for a directory the recursive sum of everything inside it. A
     * null file gives 0, and a directory whose listing returns null counts as 0.
     */
    private static long getDirSize(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }
}
