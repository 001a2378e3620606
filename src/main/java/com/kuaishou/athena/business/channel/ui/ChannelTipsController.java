/*
 * Tips controller for a RecyclerFragment page such as ChannelSubFragment. It adds an initially
 * invisible loading footer to the fragment's adapter at construction, then answers loading-state
 * callbacks. The callbacks toggle the refresh indicator, the footer and the EMPTY_CHANNEL and
 * LOADING_CHANNEL_FAILED tips on the recycler view.
 */
package com.kuaishou.athena.business.channel.ui;

import android.view.View;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.LoadingFooterView;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.widget.tips.TipsType;

public final class ChannelTipsController implements TipsCallback {
  protected final View contentView;
  
  protected LoadingFooterView loadingView;
  
  protected RecyclerFragment<?> recycler;
  
  /**
   * getRecyclerView must already return a view, since its context builds the footer; INVISIBLE
   * keeps the footer's space in the layout without drawing it.
   */
  public ChannelTipsController(RecyclerFragment<?> paramRecyclerFragment) {
    this.recycler = paramRecyclerFragment;
    this.contentView = this.recycler.getRecyclerView();
    this.loadingView = new LoadingFooterView(this.contentView.getContext());
    this.loadingView.setStyle("正在加载...");
    this.loadingView.setVisibility(View.INVISIBLE);
    paramRecyclerFragment.headerFooterAdapter.addFooterView(this.loadingView);
  }
  
  @Override
  public final void onEmpty() {
    Tips.hideTips(this.contentView, new TipsType[] { TipsType.EMPTY_CHANNEL });
  }
  
  @Override
  public final void onFailed(boolean paramBoolean, Throwable paramThrowable) {
    ErrorToaster.handle(paramThrowable);
    onEmpty();
    // Errors are always toasted, but the failure tip appears only when the flag is set and no
    // items are loaded, so existing items stay visible.
    if (paramBoolean && this.recycler.pageList.isEmpty())
      Tips.showTips(this.contentView, TipsType.LOADING_CHANNEL_FAILED); 
  }
  
  @Override
  public final void onHide() {}
  
  @Override
  public final void onLoading() {
    // Runs onSuccess first to clear the refresh indicator and footer before the tip is shown.
    onSuccess();
    Tips.showTips(this.contentView, TipsType.EMPTY_CHANNEL);
  }
  
  @Override
  public final void onRetry() {}
  
  /**
   * With the first flag set, the refresh indicator turns on unless the second flag is also set;
   * with it clear, the loading footer becomes visible.
   */
  @Override
  public final void onStateChanged(boolean paramBoolean1, boolean paramBoolean2) {
    if (paramBoolean1) {
      if (!paramBoolean2)
        this.recycler.setRefreshing(true); 
      return;
    } 
    this.loadingView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void onSuccess() {
    // Clears both indicators set by onStateChanged.
    this.recycler.setRefreshing(false);
    this.loadingView.setVisibility(View.INVISIBLE);
  }
}
