package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.packet.Packet;

/** One packet to send, with whoever waits for its response. */
public final class SessionRequest {
    public final Packet packet;
    public final SessionCallback callback;
    public final boolean needResp;
    public int actPortIndex;
    public long startTime;
    int timeoutMs;

    public SessionRequest(Packet packet, SessionCallback callback, boolean isPing, byte priority, boolean needResp) {
        this.packet = packet;
        this.callback = callback;
        this.needResp = needResp;
    }

    /** The time in ms to wait for the response. */
    public void setDomainIp(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
