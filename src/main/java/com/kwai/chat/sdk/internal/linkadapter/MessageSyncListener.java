/*
 * Receives the change type and chat messages from each database change event the adapter forwards.
 */
package com.kwai.chat.sdk.internal.linkadapter;

import java.util.List;

import com.kwai.chat.sdk.internal.model.ChatMessage;

public interface MessageSyncListener {
  void onMessageSynced(int type, List<ChatMessage> messages);
}
