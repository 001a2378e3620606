package com.kuaishou.athena.init;

import android.content.Context;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kwai.async.BackgroundTasks;

/**
 * One start-up module. KwaiApp calls init with its base context (attachBaseContext) and then with
 * itself (onCreate), and MainActivity calls it with itself; init passes each to its hook. A hook
 * may run more than once per process.
 */
public abstract class AppInitializer {
    private static boolean initialized;

    public final void init(Context context) {
        if (context instanceof KwaiApp) {
            onApplicationCreate((KwaiApp) context);
            initialized = true;
        } else if (context instanceof MainActivity) {
            onMainActivityCreate((MainActivity) context);
        } else {
            onAttachBaseContext(context);
        }
    }

    /**
     * True once the initializers have run for the application.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public void onAttachBaseContext(Context context) {
    }

    public void onApplicationCreate(KwaiApp app) {
    }

    public void onMainActivityCreate(MainActivity activity) {
    }

    /**
     * Work that needs the whole process runs in the main process only.
     */
    protected final boolean shouldInitialize() {
        return KwaiApp.isMainProcess;
    }

    /**
     * Runs the task off the main thread.
     */
    protected final void runTask(Runnable task) {
        BackgroundTasks.execute(task);
    }
}
