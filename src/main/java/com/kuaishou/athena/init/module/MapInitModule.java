/*
 * Starts the location service in the application-create hook, only when shouldInitialize() returns
 * true, and prints any failure instead of letting it escape.
 */
package com.kuaishou.athena.init.module;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.location.LocationHolder;

public class MapInitModule extends AppInitializer {
  @Override
  public final void onApplicationCreate(KwaiApp kwaiApp) {
    if (shouldInitialize()) {
      // Catching Throwable stops even an Error from the location service from leaving
      // onApplicationCreate.
      try {
        LocationHolder.getLocationService().initialize();
      } catch (Throwable e){
        ThrowableExtension.printStackTrace(e);
      }
    }
  }

}
