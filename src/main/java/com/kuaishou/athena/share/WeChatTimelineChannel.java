/*
 * WeChat timeline share target. It uses the timeline scene, supplies the icon, name and id, and
 * narrows the availability check.
 */
package com.kuaishou.athena.share;

import com.kuaishou.athena.KwaiApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvivo.uget.R;

public final class WeChatTimelineChannel extends WeChatShareChannel {

  public WeChatTimelineChannel() {
    super(SendMessageToWX.Req.WXSceneTimeline);
  }

  @Override
  public final boolean isAvailable() {
    // The API level is queried only when the base check passes. So the channel is available only
    // if WeChat is installed, its API is supported, and its level is at or above the constant.
    boolean isAvailable = super.isAvailable();
    if (isAvailable) {
      IWXAPI api = WXAPIFactory.createWXAPI(KwaiApp.getInstance(), "WECHAT_APP_ID_PLACEHOLDER");
      // Timeline sharing needs at least this WeChat API level.
      isAvailable = api.getWXAppSupportAPI() >= 0x21020001;

    }
    return isAvailable;
  }

  @Override
  public final int getIconRes() {
    return R.drawable.share_btn_moment;
  }

  @Override
  public final String getName() {
    return "朋友圈";
  }

  @Override
  public final String getChannelId() {
    return "TIMELINE";
  }
}
