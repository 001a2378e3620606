/*
 * WeChat chat share target. It reuses the WeChatShareChannel flow with the session scene and
 * supplies the icon, display name and channel id.
 */
package com.kuaishou.athena.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.galvivo.uget.R;

public final class WeChatFriendChannel extends WeChatShareChannel {

  public WeChatFriendChannel() {
    super(SendMessageToWX.Req.WXSceneSession);
  }

  @Override
  public final int getIconRes() {
    return R.drawable.share_btn_wechat;
  }

  @Override
  public final String getName() {
    return "微信";
  }

  @Override
  public final String getChannelId() {
    return "WECHAT";
  }
}
