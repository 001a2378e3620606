/*
 * Final step of the thumbnail path. ThumbSetter posts it to the UI thread once the thumbnail is
 * attached to the message. It then closes the loading dialog, if one was shown, and calls the
 * channel's sendMessage with the finished message.
 */
package com.kuaishou.athena.share;

import com.kuaishou.athena.widget.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

final class SendRunnable implements Runnable {
  private final WeChatShareChannel channel;
  private final LoadingDialog progress;
  private final WXMediaMessage message;
  private final IWXAPI api;
  private final ShareRequest request;

  SendRunnable(WeChatShareChannel channel, LoadingDialog progress, WXMediaMessage message, IWXAPI api, ShareRequest request) {
    this.channel = channel;
    this.progress = progress;
    this.message = message;
    this.api = api;
    this.request = request;
  }

  @Override
  public final void run() {
    WeChatShareChannel channel = this.channel;
    LoadingDialog progress = this.progress;
    WXMediaMessage message = this.message;
    IWXAPI api = this.api;
    ShareRequest request = this.request;
    // progress is null when share was given a Context that is not a FragmentActivity.
    if (progress != null) {
      progress.dismiss();
    }
    channel.sendMessage(message, api, request);
  }
}
