package com.kuaishou.athena.business.channel.ui;

import android.view.View;

/**
 * Retry listener set on the loading-failed tip. A click reruns the whole channel load.
 */
final class ChannelFragment$2 implements View.OnClickListener {
  final ChannelFragment fragment;
  
  ChannelFragment$2(ChannelFragment paramChannelFragment) {
    this.fragment = paramChannelFragment;
  }
  
  @Override
  public final void onClick(View paramView) {
    this.fragment.loadChannels();
  }
}
