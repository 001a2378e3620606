package com.kwai.chat.kwailink.config;

import com.kwai.chat.kwailink.packet.PacketInfo;

import java.util.List;

/** The push tokens the app registered with the link. */
public final class PushTokenConfig {
    private static volatile List<PacketInfo> pushTokens;

    public static void setPushTokenList(List<PacketInfo> list) {
        pushTokens = list;
    }
}
