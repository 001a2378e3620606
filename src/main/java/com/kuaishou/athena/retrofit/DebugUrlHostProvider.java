package com.kuaishou.athena.retrofit;

import com.kuaishou.athena.AppPreferences;
import com.velbeno.retrofit.baseurl.BaseUrlProvider;

/**
 * Hands BaseUrlInterceptor the host picked on DebugSettingsActivity; before any pick it gives no
 * config, so requests keep their own host.
 */
public final class DebugUrlHostProvider implements BaseUrlProvider {
  @Override
  public BaseUrlConfig getConfig() {
    if (!AppPreferences.hasDebugUrlHost()) {
      return null;
    }
    BaseUrlConfig config = new BaseUrlConfig();
    config.baseUrl = AppPreferences.getDebugUrlHost();
    return config;
  }
}
