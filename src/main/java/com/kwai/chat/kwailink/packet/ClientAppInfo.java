package com.kwai.chat.kwailink.packet;

import java.util.HashMap;
import java.util.Map;

/** The app that uses the link: its link app id, name, version and package. */
public final class ClientAppInfo {
    public int appId;
    public String appName;
    public String appVersion;
    public String packageName;
    public final Map<String, String> extras = new HashMap<>();
}
