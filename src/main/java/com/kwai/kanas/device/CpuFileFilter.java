/*
 * Accepts only files whose whole name is "cpu" followed by one or more digits, so cpu0 and cpu12
 * pass but cpu and cpufreq do not; one shared instance serves all callers.
 */
package com.kwai.kanas.device;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu/ (cpu0, cpu1, ...).
 */
final class CpuFileFilter implements FileFilter {
    static final CpuFileFilter INSTANCE = new CpuFileFilter();
    private static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    private CpuFileFilter() {
    }

    @Override
    public boolean accept(File file) {
        return CPU.matcher(file.getName()).matches();
    }
}
