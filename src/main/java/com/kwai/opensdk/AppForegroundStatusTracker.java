/*
 * Tracks whether the app has any started activity through Application lifecycle callbacks on one
 * shared instance. onActivityStarted and onActivityStopped keep a count of started activities; the
 * 0 to 1 transition reports foreground with a start mode, and reaching 0 reports background with
 * the time since foreground began. onActivityCreated with saved state marks the next foreground as
 * a restore, and the remaining callbacks only log.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class AppForegroundStatusTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily in getInstance, under a class lock with a second null check.
     */
    private static AppForegroundStatusTracker instance;
    private int activityCount = 0;
    private boolean isForeground = false;
    private long foregroundStartMillis;
    /**
     * Set when an activity is recreated from saved state and cleared at the next foreground
     * transition, where it selects start mode 3.
     */
    private boolean wasRestored;
    private ReportCallback listener;

    private AppForegroundStatusTracker() {
        this.wasRestored = false;
    }

    static AppForegroundStatusTracker getInstance() {
        if (instance == null) {
            synchronized (AppForegroundStatusTracker.class) {
                if (instance == null) {
                    instance = new AppForegroundStatusTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityCreated activity=" + activity.getClass()
            .getSimpleName());
        if (bundle != null) {
            this.wasRestored = true;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivitySaveInstanceState activity=" + activity.getClass()
            .getSimpleName());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityDestroyed activity=" + activity.getClass()
            .getSimpleName());
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityPaused activity=" + activity.getClass()
            .getSimpleName());
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityResumed activity=" + activity.getClass()
            .getSimpleName());
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // The count is read before incrementing, so only the first started activity, when nothing
        // else was started, triggers the foreground report.
        int i = this.activityCount;
        this.activityCount = i + 1;
        if (i == 0) {
            int i2;
            // Start mode: 3 for a first foreground after restored state, 1 for a plain first
            // foreground, and 2 whenever isForeground was already true; nothing in this class sets
            // isForeground back to false, so every transition after the first reports 2.
            if (!this.isForeground && this.wasRestored) {
                i2 = 3;
            } else {
                i2 = 1;
            }
            if (this.isForeground) {
                i2 = 2;
            }
            this.isForeground = true;
            this.wasRestored = false;
            // Kept so the background report can compute how long this foreground lasted.
            this.foregroundStartMillis = System.currentTimeMillis();
            SdkUtils.logVerbose("AppForegroundStatusTracker ", "app is foreground. start mode=" + i2);
            if (this.listener != null) {
                this.listener.onAppStateChanged(true, i2, 0L);
            }
        }
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "app is foreground.");
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityStarted activity=" + activity.getClass()
            .getSimpleName());
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // The count never drops below 0, and the background report fires whenever it is 0 after
        // this step, including a stop that arrives when the count was already 0.
        if (this.activityCount > 0) {
            this.activityCount--;
        }
        if (this.activityCount == 0) {
            // Wall-clock time since the last foreground start, so a change to the device clock
            // shifts this duration.
            long currentTimeMillis = System.currentTimeMillis() - this.foregroundStartMillis;
            SdkUtils.logVerbose("AppForegroundStatusTracker ", "app is background. foregroundDurationInMills=" + currentTimeMillis);
            if (this.listener != null) {
                this.listener.onAppStateChanged(false, 0, currentTimeMillis);
            }
        }
        SdkUtils.logVerbose("AppForegroundStatusTracker ", "onActivityStopped activity=" + activity.getClass()
            .getSimpleName());
    }

    /**
     * The listener may stay null; reports are simply skipped until one is set.
     */
    final void setListener(ReportCallback reportCallback) {
        this.listener = reportCallback;
    }
}
