package com.velbeno.utility;

import android.os.SystemClock;

/**
 * Lets one action through per window: an action within the window after the last one let through
 * is throttled.
 */
public class ThrottleChecker {
    private final long windowMillis;
    private long lastPassed = -1;

    public ThrottleChecker(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    public boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        if (lastPassed >= 0 && now - lastPassed < windowMillis) {
            return true;
        }
        lastPassed = now;
        return false;
    }
}
