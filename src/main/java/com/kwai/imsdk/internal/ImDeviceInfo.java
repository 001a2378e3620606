package com.kwai.imsdk.internal;

/** The device the IM runs on. */
public final class ImDeviceInfo {
    public String deviceId;
}
