package com.kwai.kanas.interfaces;

import java.io.File;
import java.util.List;

/**
 * What the app hands the event log: the user, where and how often to upload, the device's ids and
 * the app's storage directories (counted in the device statistics).
 */
public interface DeviceStorageProvider {
    UserInfo getUserInfo();

    /** The first time between two uploads; the server's answer may change it. */
    long getRequestPeriodMs();

    /** Log server hosts (host[:port]), tried in turn. */
    String[] getHosts();

    String getProductName();

    String getDeviceId();

    String getIuid();

    String getClientId();

    boolean isEncryptionEnabled();

    List<File> getStorageDirectories();
}
