package com.kuaishou.athena.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Follows the activities of the process: the current one, the started ones (by identity hash)
 * and whether the last current activity has been destroyed. Subclasses call super in each
 * callback they override.
 */
public class ActivityContext implements Application.ActivityLifecycleCallbacks {
    /** Set once the first activity has been created. */
    public boolean activityCreated;
    /** True after the current activity was destroyed and no other has been created or resumed. */
    public boolean destroyed;
    /** Started, not yet stopped activities. Empty while the app is in the background. */
    public final Set<Integer> activeActivityIds = new HashSet<>();
    private WeakReference<Activity> currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    private void setCurrent(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        destroyed = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCreated = true;
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activeActivityIds.add(System.identityHashCode(activity));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activeActivityIds.remove(System.identityHashCode(activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            currentActivity = null;
            destroyed = true;
        }
    }
}
