/*
 * Static readers of device state that fill the statistics event. They read memory from
 * /proc/meminfo and ActivityManager, the CPU count from /sys, CPU usage from two samples of
 * /proc/stat, media volume, screen brightness, and filesystem size and free space through StatFs.
 * For the failures each one catches (a missing service, an IOException, a missing setting, or a
 * path StatFs rejects), they return 0 or an absent value instead of throwing. cachedAndroidId is a
 * package-wide cache that DeviceInfoTask fills on first use.
 */
package com.kwai.kanas.device;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;

import com.google.common.base.Optional;
import com.google.common.base.Splitter;
import com.google.common.base.Charsets;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

public final class SystemInfoUtils {
    /**
     * Package-private cache of the android_id setting, where null means it has not been read yet.
     */
    static String cachedAndroidId;

    /**
     * Total memory in kB as reported by /proc/meminfo.
     */
    public static long getTotalMemory() {
        try {
            // Reads the whole file and uses the first line that contains MemTotal. If no line
            // matches, or reading throws IOException, the result is 0.
            for (String line : Files.asCharSource(new File("/proc/meminfo"), Charsets.UTF_8).readLines()) {
                if (line.contains("MemTotal")) {
                    // Splits on runs of whitespace and takes the second field. For example,
                    // "MemTotal:  3824736 kB" gives "3824736". If there is no second field, "0" is
                    // used.
                    String str = Iterables.get(Splitter.onPattern("\\s+").split(line), 1, "0");
                    return Long.valueOf(str).longValue();
                }
            }
            return 0;
        } catch (IOException ignored) {
            return 0;
        }
    }

    /**
     * Fills a new MemoryInfo through ActivityManager. The result is absent only when the activity
     * service is missing.
     */
    static Optional<ActivityManager.MemoryInfo> getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return Optional.absent();
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return Optional.of(memoryInfo);
    }

    public static int getCpuCount() {
        File[] cpuFiles;
        try {
            // Counts the entries of /sys/devices/system/cpu/ that CpuFileFilter accepts. If the
            // listing returns null or throws SecurityException, the count falls back to
            // availableProcessors.
            cpuFiles = new File("/sys/devices/system/cpu/").listFiles(CpuFileFilter.INSTANCE);
        } catch (SecurityException e) {
            cpuFiles = null;
        }
        if (cpuFiles != null) {
            return cpuFiles.length;
        }
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Samples the cpu line of /proc/stat twice, 100 ms apart. Columns 4 and 5 (iowait) are idle
     * time, columns 1 to 3 and 6 to 8 are summed as busy time.
     */
    static float getCpuUsage() {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile("/proc/stat", "r")) {
            List<Integer> busyColumns = Lists.newArrayList(1, 2, 3, 6, 7, 8);
            // The first line holds the combined CPU counters. Splitting on runs of spaces puts the
            // label at index 0 and the counters from index 1 on. For example, "cpu  100 0 50 800
            // 10 0 5 0" gives split[1] = 100 and split[4] = 800.
            String[] split = randomAccessFile.readLine().split(" +");
            // BigInteger keeps the large cumulative counters exact when they are added.
            BigInteger idle = new BigInteger(split[4]).add(new BigInteger(split[5]));
            BigInteger busy = BigInteger.ZERO;
            for (Integer column : busyColumns) {
                busy = busy.add(new BigInteger(split[column.intValue()]));
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
            // Seeking to the start and reading again gives the second sample, which can be
            // compared with the first.
            randomAccessFile.seek(0L);
            String[] split2 = randomAccessFile.readLine().split(" +");
            BigInteger idle2 = new BigInteger(split2[4]).add(new BigInteger(split2[5]));
            BigInteger busy2 = BigInteger.ZERO;
            for (Integer column : busyColumns) {
                busy2 = busy2.add(new BigInteger(split2[column.intValue()]));
            }
            // total is the growth of busy plus idle time between the two samples. A change of zero
            // or less returns 0 instead of dividing by it.
            BigInteger total = busy2.add(idle2).subtract(busy.add(idle));
            if (total.compareTo(BigInteger.ZERO) <= 0) {
                return 0.0f;
            }
            // Usage is the busy growth divided by the total growth, rounded half-even to three
            // decimals. For example, busy growing by 30 and idle by 70 gives 30 / 100 = 0.3.
            return new BigDecimal(busy2.subtract(busy))
                    .divide(new BigDecimal(total), 3, RoundingMode.HALF_EVEN).floatValue();
        } catch (IOException e) {
            return 0.0f;
        }
    }

    /**
     * Returns the music stream's current volume as a fraction of its maximum. A missing audio
     * service, or a NullPointerException from the audio calls, gives 0.
     */
    public static float getVolumeRatio(Context context) {
        float f = 0.0f;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0.0f;
        }
        try {
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The ratio runs 0..1 and is 0 when the maximum is 0.
            if (streamMaxVolume != 0) {
                f = ((float) streamVolume) / ((float) streamMaxVolume);
            }
            return f;
        } catch (NullPointerException e) {
            return 0.0f;
        }
    }

    /**
     * Returns the raw screen_brightness setting, or 0 when the setting is not found.
     * DeviceInfoTask treats it as a value from 0 to 255.
     */
    public static int getScreenBrightness(Context context) {
        int brightness = 0;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightness;
    }

    /**
     * Size of the filesystem that holds the given file, as block size times block count. Below API
     * 18, the int block size is cast to long before multiplying, so the product is computed in
     * long. A path that StatFs rejects gives 0.
     */
    public static long getTotalBytes(File file) {
        try {
            StatFs statFs = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT < 18) {
                return (long) statFs.getBlockSize() * statFs.getBlockCount();
            }
            return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Works like getTotalBytes but counts only the available blocks, so the result is the free
     * space in bytes, or 0 when StatFs rejects the path.
     */
    public static long getAvailableBytes(File file) {
        try {
            StatFs statFs = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT < 18) {
                return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
            }
            return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
