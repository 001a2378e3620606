/*
 * Sends one packet through the shared link client on a pool thread, without waiting for a reply.
 * KwaiLinkAdapter.sendPacketAsync builds it with a timeout of 0.
 */
package com.kwai.chat.sdk.internal.linkadapter;

import com.kwai.chat.kwailink.base.AppContextHolder;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.packet.Packet;

final class SendPacketRunnable implements Runnable {
  final Packet packet;
  final int timeout;
  final boolean flag;
  final KwaiLinkAdapter adapter;

  SendPacketRunnable(KwaiLinkAdapter adapter, Packet packet, int timeoutMS, boolean needCallback) {
    this.adapter = adapter;
    this.packet = packet;
    // Timeouts under 10000 ms are raised to 10000, so the 0 from sendPacketAsync becomes 10000,
    // while 20000 is kept.
    timeout = timeoutMS < 10000
        ? 10000 : timeoutMS;
    flag = needCallback;
  }

  @Override
  public void run() {
    KwaiLinkClient.getInstance(AppContextHolder.getContext(),
        adapter.serviceConnectionListener, adapter.serviceDeathListener)
        .sendPacket(packet, timeout, 4000, null, flag);
  }
}
