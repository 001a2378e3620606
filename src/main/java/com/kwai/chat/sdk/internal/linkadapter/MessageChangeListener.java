/*
 * Gets conversation batches grouped by target type: type 3 for removed groups, 2 for inserted
 * ones.
 */
package com.kwai.chat.sdk.internal.linkadapter;

import java.util.List;

import com.kwai.chat.sdk.internal.model.Conversation;

public interface MessageChangeListener {
  void onMessagesChanged(int type, int category, List<Conversation> messages);
}
