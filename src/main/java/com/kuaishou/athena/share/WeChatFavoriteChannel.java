package com.kuaishou.athena.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.galvivo.uget.R;

/**
 * Saves into the user's WeChat favorites; only the scene, label, icon and id differ from the
 * friend channel.
 */
public final class WeChatFavoriteChannel extends WeChatShareChannel {

  public WeChatFavoriteChannel() {
    super(SendMessageToWX.Req.WXSceneFavorite);
  }

  @Override
  public final int getIconRes() {
    return R.drawable.share_btn_favorite;
  }

  @Override
  public final String getName() {
    return "微信收藏";
  }

  @Override
  public final String getChannelId() {
    return "FAVORITE";
  }
}
