package com.kwai.chat.kwailink.config;

import com.kwai.chat.kwailink.session.ServerProfile;

import java.util.Collections;
import java.util.List;

/**
 * The link server used when the server has handed out no other: host and port come from the
 * setting "uget.link.server" (a system property, "host:port"), which points at this machine.
 */
public final class KwaiLinkDefaultServerInfo {
    public static final String SERVER_PROPERTY = "uget.link.server";

    private final ServerProfile server;

    public KwaiLinkDefaultServerInfo() {
        String value = System.getProperty(SERVER_PROPERTY, "127.0.0.1:8711");
        int colon = value.lastIndexOf(':');
        server = new ServerProfile(value.substring(0, colon), Integer.parseInt(value.substring(colon + 1)));
    }

    public int[] getPortArray() {
        return new int[]{server.port};
    }

    public boolean isDefaultBackupHost(String host) {
        return server.host.equalsIgnoreCase(host);
    }

    public ServerProfile getDefaultBackupHostServerProfile() {
        return server;
    }

    public List<ServerProfile> getDefaultBackupIpServerProfileList() {
        return Collections.singletonList(server);
    }
}
