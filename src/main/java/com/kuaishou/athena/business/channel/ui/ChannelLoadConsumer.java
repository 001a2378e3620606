/*
 * Success handler for ChannelFragment's channel load. It clears the loading tip, then refreshes
 * the tabs when the response holds a non-empty list, or shows the empty tip otherwise.
 */
package com.kuaishou.athena.business.channel.ui;

import com.kuaishou.athena.business.channel.model.ChannelListResponse;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsType;

import io.reactivex.functions.Consumer;

final class ChannelLoadConsumer
  implements Consumer<ChannelListResponse> {
  private final ChannelFragment fragment;
  
  ChannelLoadConsumer(ChannelFragment paramChannelFragment) {
    this.fragment = paramChannelFragment;
  }
  
  @Override
  public final void accept(ChannelListResponse paramChannelListResponse) {
    Tips.hideTips(this.fragment.mTipsHost, new TipsType[] { TipsType.LOADING });
    if (paramChannelListResponse != null && paramChannelListResponse.channels != null) {
      // A non-null but empty list still replaces channels before the empty tip shows. A null
      // response or list leaves the previous channels in place but also shows the empty tip.
      this.fragment.channels = paramChannelListResponse.channels;
      if (this.fragment.channels != null && this.fragment.channels.size() > 0) {
        this.fragment.refreshTabs();
        return;
      } 
    } 
    Tips.showTips(this.fragment.mTipsHost, TipsType.EMPTY);
  }
}
