package com.kuaishou.athena.init.module;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.init.AppInitializer;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.DeviceStorageProvider;
import com.kwai.kanas.interfaces.UserInfo;
import com.velbeno.utility.UtilityConfig;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Starts the event log (Kanas) with the app's user, device and log server.
 */
public class KanasInitModule extends AppInitializer {
  @Override
  public final void onApplicationCreate(KwaiApp app) {
    if (shouldInitialize()) {
      KanasLog.init(app, new AppLogConfig());
    }
  }

  static final class AppLogConfig implements DeviceStorageProvider, UserInfo {
    @Override
    public UserInfo getUserInfo() {
      return this;
    }

    @Override
    public long getRequestPeriodMs() {
      return 10000L;
    }

    /** The app's API host; UploadInterceptor sends to the "uget.server" setting when it is set. */
    @Override
    public String[] getHosts() {
      return new String[] {"api.app.example"};
    }

    @Override
    public String getProductName() {
      return UtilityConfig.productName;
    }

    @Override
    public String getDeviceId() {
      return KwaiApp.deviceId;
    }

    /** The app keeps no install id. */
    @Override
    public String getIuid() {
      return "";
    }

    @Override
    public String getClientId() {
      return KwaiApp.packageName;
    }

    /** The upload key is not in the app, so bodies go unencrypted. */
    @Override
    public boolean isEncryptionEnabled() {
      return false;
    }

    @Override
    public List<File> getStorageDirectories() {
      return Collections.singletonList(KwaiApp.rootDir);
    }

    @Override
    public String getUserId() {
      return KwaiApp.currentUser.getId();
    }

    @Override
    public String getToken() {
      return KwaiApp.currentUser.getToken();
    }

    @Override
    public String getTokenCookieKey() {
      return "nova.api_st=";
    }

    @Override
    public Location getLocation() {
      return null;
    }
  }
}
