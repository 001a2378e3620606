/*
 * A Guava Function that reads availMem, the available memory in bytes, from an
 * ActivityManager.MemoryInfo. It is shared as the single instance AVAIL_MEM for use with
 * Optional.transform.
 */
package com.kwai.kanas.device;

import android.app.ActivityManager;

import com.google.common.base.Function;

final class AvailMemTransform implements Function<ActivityManager.MemoryInfo, Long> {
    static final Function<ActivityManager.MemoryInfo, Long> AVAIL_MEM = new AvailMemTransform();

    private AvailMemTransform() {
    }

    @Override
    public final Long apply(ActivityManager.MemoryInfo memoryInfo) {
        return Long.valueOf(memoryInfo.availMem);
    }
}
