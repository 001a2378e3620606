/*
 * Receives the outcome of one packet send: either a response packet or an error code and message.
 */
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.packet.Packet;

public interface PacketCallback {
  void onResponse(Packet packet);

  void onError(int errorCode, String msg);
}
