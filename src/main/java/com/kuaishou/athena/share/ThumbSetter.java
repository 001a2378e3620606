/*
 * Runs on a background task started by WeChatShareChannel.shareWithThumbnail. It takes a Bitmap
 * from the supplied provider, sets it as the message thumbnail, and hands the message to
 * SendRunnable on the UI thread.
 */
package com.kuaishou.athena.share;

import android.graphics.Bitmap;

import com.kuaishou.athena.widget.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.velbeno.utility.ValueSupplier;
import com.velbeno.utility.LocaleUtils;

final class ThumbSetter implements Runnable {
  private final ValueSupplier thumbProvider;
  private final LoadingDialog progress;
  private final IWXAPI api;
  private final ShareRequest request;
  private final WeChatShareChannel channel;
  private final WXMediaMessage message;

  ThumbSetter(WeChatShareChannel channel, WXMediaMessage msg, ValueSupplier thumbnail, LoadingDialog progress, IWXAPI api, ShareRequest request) {
    this.channel = channel;
    this.message = msg;
    this.thumbProvider = thumbnail;
    this.progress = progress;
    this.api = api;
    this.request = request;
  }

  // Loads the thumbnail off the main thread, then sends the message back on it.
  @Override
  public final void run() {
    WeChatShareChannel channel = this.channel;
    // The cast relies on the provider yielding a Bitmap. Each provider that WeChatShareChannel
    // passes here returns one.
    message.setThumbImage((Bitmap) thumbProvider.get());
    LocaleUtils.runOnUiThread(new SendRunnable(channel, progress, message, api, request));
  }
}
