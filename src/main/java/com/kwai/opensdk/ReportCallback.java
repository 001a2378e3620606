package com.kwai.opensdk;

/**
 * Told by AppForegroundStatusTracker when the app comes to the foreground (with how it started: 1
 * fresh, 2 again, 3 restored) or leaves it (with the time it spent there).
 */
interface ReportCallback {
    void onAppStateChanged(boolean launch, int launchMode, long duration);
}
