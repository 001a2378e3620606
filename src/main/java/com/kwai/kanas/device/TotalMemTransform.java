/*
 * A Guava Function that reads totalMem, the total memory in bytes, from an
 * ActivityManager.MemoryInfo. It is shared as the single instance TOTAL_MEM for use with
 * Optional.transform.
 */
package com.kwai.kanas.device;

import android.app.ActivityManager;

import com.google.common.base.Function;

final class TotalMemTransform implements Function<ActivityManager.MemoryInfo, Long> {
    static final Function<ActivityManager.MemoryInfo, Long> TOTAL_MEM = new TotalMemTransform();

    private TotalMemTransform() {
    }

    @Override
    public final Long apply(ActivityManager.MemoryInfo memoryInfo) {
        return Long.valueOf(memoryInfo.totalMem);
    }
}
