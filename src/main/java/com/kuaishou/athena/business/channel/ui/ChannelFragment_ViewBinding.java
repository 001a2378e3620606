/*
 * ButterKnife view binding for ChannelFragment. The constructor looks up the required mTipsHost
 * view, and unbind clears it along with the stored target.
 */
package com.kuaishou.athena.business.channel.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;
  
  public ChannelFragment_ViewBinding(ChannelFragment paramChannelFragment, View paramView) {
    this.target = paramChannelFragment;
    // findRequiredView throws if the layout lacks this id, so a missing view fails at bind time
    // rather than later.
    paramChannelFragment.mTipsHost = Utils.findRequiredView(paramView, R.id.mTipsHost, "field 'mTipsHost'");
  }
  
  @Override
  public void unbind() {
    ChannelFragment channelFragment = this.target;
    if (channelFragment != null) {
      this.target = null;
      channelFragment.mTipsHost = null;
      return;
    } 
    // A second unbind finds target already null and throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
