/*
 * Receives batches of dispatched packets, called when the broadcast receiver handles the dispatch
 * action.
 */
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.packet.Packet;

import java.util.List;

public interface DispatchListener {
  void onMessagesDispatched(List<Packet> packets);
}
