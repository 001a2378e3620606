package com.kuaishou.athena.business.im.ui;

import com.kwai.imsdk.message.BaseMessage;

import java.util.List;

/**
 * Called with a batch of messages once they are loaded.
 */
public interface MessageListCallback {
  void onMessagesLoaded(List<BaseMessage> list);
}
