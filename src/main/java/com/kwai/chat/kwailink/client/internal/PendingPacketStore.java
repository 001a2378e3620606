package com.kwai.chat.kwailink.client.internal;

/** Packets the client holds back while no service is bound. */
public final class PendingPacketStore {
}
