/*
 * Passes the first entry of a list, as a String, together with the message's image URL to
 * MessageFragment.saveImageToCache.
 */
package com.kuaishou.athena.business.im.ui;

import com.kwai.imsdk.SendListener;
import com.kwai.imsdk.message.BaseMessage;
import com.kwai.imsdk.message.ImageMessage;

import java.util.List;

final class MessageActionRunnable implements Runnable {
  private final SendListener presenter;
  private final List actions;
  private final BaseMessage message;

  MessageActionRunnable(SendListener presenter, List actions, BaseMessage message) {
    this.presenter = presenter;
    this.actions = actions;
    this.message = message;
  }

  @Override
  public final void run() {
    List actions = this.actions;
    BaseMessage message = this.message;
    // The list must hold at least one String and the message must be an ImageMessage, or the get
    // and the casts throw.
    String str = (String) actions.get(0);
    MessageFragment.saveImageToCache(str, ((ImageMessage) message).getUrl());
  }
}
