package com.kuaishou.athena.base;

import android.app.Application;

/**
 * Base of the application class; KwaiApp adds the process-wide state and the initializers.
 */
public abstract class BaseApplication extends Application {
}
