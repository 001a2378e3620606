package com.kwai.chat.kwailink.packet;

/** A push token entry handed to the service with IService.sendPackets. */
public final class PacketInfo {
}
