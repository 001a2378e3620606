/*
 * Error handler for ChannelFragment's channel-list load. It clears the loading tip, and when no
 * channels are shown it shows a failure tip whose click reloads the list.
 */
package com.kuaishou.athena.business.channel.ui;

import android.view.View;

import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsType;

import io.reactivex.functions.Consumer;

final class ChannelErrorConsumer
  implements Consumer<Throwable> {
  private final ChannelFragment fragment;
  
  ChannelErrorConsumer(ChannelFragment paramChannelFragment) {
    this.fragment = paramChannelFragment;
  }
  
  @Override
  public final void accept(Throwable paramThrowable) {
    Tips.hideTips(this.fragment.mTipsHost, new TipsType[] { TipsType.LOADING });
    // If a non-empty list is already shown, for instance from the cache, the error leaves the tabs
    // alone and shows no tip.
    if (this.fragment.channels == null || this.fragment.channels.size() == 0) {
      View view = Tips.showTips(this.fragment.mTipsHost, TipsType.LOADING_FAILED);
      // showTips may return null; in that case no retry listener is attached.
      if (view != null)
        view.setOnClickListener(new ChannelFragment.RetryClickListener(this.fragment)); 
    } 
  }
}
