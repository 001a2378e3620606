/*
 * An initializer whose app-create hook does nothing and does not call the base implementation.
 */
package com.kuaishou.athena.init.module;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.AppInitializer;

public class StethoInitModule extends AppInitializer {
  @Override
  public final void onApplicationCreate(KwaiApp app) {
  }
}
