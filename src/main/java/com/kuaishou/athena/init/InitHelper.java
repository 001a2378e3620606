/*
 * Lists the start-up modules as one list, built anew for each InitHelper instance. Each module is
 * an AppInitializer whose init(Context) picks the hook that matches the context it is given.
 */
package com.kuaishou.athena.init;

import com.kuaishou.athena.init.module.ActivityContextInitModule;
import com.kuaishou.athena.init.module.AppDirInitModule;
import com.kuaishou.athena.init.module.CacheSizeCalculateInitModule;
import com.kuaishou.athena.init.module.KanasInitModule;
import com.kuaishou.athena.init.module.MVPInitModule;
import com.kuaishou.athena.init.module.MapInitModule;
import com.kuaishou.athena.init.module.MateInitModule;
import com.kuaishou.athena.init.module.NetworkTypeMonitorInitModule;
import com.kuaishou.athena.init.module.PreferenceInitModule;
import com.kuaishou.athena.init.module.PushInitModule;
import com.kuaishou.athena.init.module.SDCardStateInitModule;
import com.kuaishou.athena.init.module.StartupInitModule;
import com.kuaishou.athena.init.module.StethoInitModule;
import com.kuaishou.athena.init.module.SystemConfigInitModule;
import com.kuaishou.athena.init.module.VersionInfoInitModule;

import java.util.Arrays;
import java.util.List;

/**
 * The start-up modules in the order they run: directories, version and preferences (the current
 * user) come before the modules that use them.
 */
public final class InitHelper {
    /**
     * Arrays.asList gives a fixed-size list of these fifteen modules. Calling add or remove on it
     * throws UnsupportedOperationException, so a new module has to be inserted in this call, at
     * the point in the order where the modules it depends on have already run.
     */
    public final List<AppInitializer> initializers = Arrays.asList(
            new AppDirInitModule(),
            new VersionInfoInitModule(),
            new PreferenceInitModule(),
            new KanasInitModule(),
            new ActivityContextInitModule(),
            new StethoInitModule(),
            new MVPInitModule(),
            new NetworkTypeMonitorInitModule(),
            new SDCardStateInitModule(),
            new CacheSizeCalculateInitModule(),
            new SystemConfigInitModule(),
            new PushInitModule(),
            new MateInitModule(),
            new MapInitModule(),
            new StartupInitModule());
}
