/*
 * Page for one channel, showing a horizontal sub-channel navigator above a two-column staggered
 * feed grid. The channel is unwrapped from the arguments in onCreateView. Its mSelectIndex is
 * shared by createDataSource, the navigator's selectedIndex and the navigator listener. Showing
 * the page, or picking a sub-channel, goes through refreshIfStale, which uses lastRefreshTime to
 * decide whether to request data again.
 */
package com.kuaishou.athena.business.channel.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.channel.model.Channel;
import com.kuaishou.athena.business.channel.model.ChannelFeedList;
import com.kuaishou.athena.common.event.EventBusFragment;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.StaggeredSpacingDecoration;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.widget.viewpager.PageVisibilityListener;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.reflect.ReflectionUtil;

import org.parceler.Parcels;

public class ChannelSubFragment extends EventBusFragment implements PageVisibilityListener {
  /**
   * mSelectIndex -1 means the channel itself feeds the list; any other value indexes into
   * mChannels.
   */
  private Channel channel;
  
  /**
   * Also reset in onInvisible, so the staleness window counts from when the page was last left or
   * refreshed.
   */
  private long lastRefreshTime = System.currentTimeMillis();
  
  private RecyclerView subChannelView;
  
  /**
   * Sub-channel picked last in the navigator; the listener also copies it onto the
   * ChannelFeedList.
   */
  private Channel selectedSubChannel;
  
  private ChannelNavigatorAdapter subChannelAdapter;
  
  // reloads when the list is empty or the last refresh is at least 30 minutes old
  private void refreshIfStale() {
    if (isEmpty() || System.currentTimeMillis() - this.lastRefreshTime >= 1800000L) {
      // Stamped before the request, so another call within the window reloads only while the list
      // is still empty.
      this.lastRefreshTime = System.currentTimeMillis();
      requestData();
    } 
  }
  
  @Override
  protected PageDataSource createDataSource() {
    // For example, mSelectIndex 2 with five sub-channels feeds from mChannels.get(2). An index out
    // of range, or null mChannels, falls through to the channel itself.
    if (this.channel != null) {
      if (this.channel.mSelectIndex == -1)
        return new ChannelFeedList(this.channel); 
      if (this.channel.mChannels != null && this.channel.mSelectIndex >= 0 && this.channel.mSelectIndex < this.channel.mChannels.size())
        return new ChannelFeedList(this.channel.mChannels.get(this.channel.mSelectIndex)); 
    } 
    return new ChannelFeedList(this.channel);
  }
  
  @Override
  protected FeedAdapter<FeedInfo> createPageList() {
    return new FeedGridAdapter(1);
  }
  
  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    // Two spans in vertical orientation; gap strategy 2 lets items move between spans to fill
    // gaps.
    StaggeredGridLayoutManager kwaiStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
    kwaiStaggeredGridLayoutManager.setGapStrategy(2);
    return kwaiStaggeredGridLayoutManager;
  }
  
  @Override
  protected TipsCallback createTipsController() {
    // The controller adds a loading footer to this fragment's adapter as soon as it is
    // constructed.
    return new ChannelTipsController(this);
  }
  
  @Override
  protected int getLayoutResId() {
    return R.layout.channel_feed_recycler_layout;
  }
  
  @Override
  protected boolean isAutoLoadEnabled() {
    // Auto-loading only happens while the page is visible.
    return this.fragmentVisible;
  }
  
  @Override
  protected void onInvisible(boolean paramBoolean) {
    super.onInvisible(paramBoolean);
    // Leaving the page restarts the 30-minute window checked by refreshIfStale.
    this.lastRefreshTime = System.currentTimeMillis();
  }
  
  @Override
  protected void onVisible(boolean paramBoolean) {
    super.onVisible(paramBoolean);
    refreshIfStale();
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    Bundle bundle = getArguments();
    // Reads channel from the bundle_channel argument that ChannelFragment builds for each tab,
    // before the superclass creates the view.
    this.channel = (Channel)Parcels.unwrap(bundle.getParcelable("bundle_channel"));
    return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
  }
  
  @Override
  public void onUserInvisible() {}
  
  @Override
  public void onUserVisible() {}
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle) {
    super.onViewCreated(paramView, paramBundle);
    this.subChannelView = (RecyclerView)paramView.findViewById(R.id.mSubChannelRecyclerView);
    // Orientation 0 is horizontal, not reversed, for the sub-channel navigator.
    this.subChannelView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
    this
      .subChannelAdapter = new ChannelNavigatorAdapter(getContext());
    // On a pick, the listener records the index and sub-channel, resets the data source and clears
    // the list. It then points the ChannelFeedList at the new sub-channel and leaves the reload
    // decision to refreshIfStale.
    this.subChannelAdapter.listener = (paramInt, paramChannel) -> {
        Channel channels;
        // Writing the index back to channel lets createDataSource choose the same sub-channel if
        // the data source is built again.
        if (this.channel != null)
          this.channel.mSelectIndex = paramInt; 
        this.selectedSubChannel = paramChannel;
        if (getDataSource() != null)
          getDataSource().reset(); 
        if (this.pageList != null)
          this.pageList.clear(); 
        if (getDataSource() != null && getDataSource() instanceof ChannelFeedList) {
          ChannelFeedList channelFeedList = (ChannelFeedList)getDataSource();
          channels = this.selectedSubChannel;
          channelFeedList.channel = channels;
        } 
        refreshIfStale();
      };
    // hand the channel to the navigator and refresh it
    Channel currentChannel = this.channel;
    if (this.subChannelAdapter != null) {
      ChannelNavigatorAdapter adapter = this.subChannelAdapter;
      adapter.channel = currentChannel;
      if (adapter.channel != null)
        adapter.selectedIndex = adapter.channel.mSelectIndex + 1; 
      adapter.notifyDataSetChanged();
    } 
    this.subChannelView.setAdapter(this.subChannelAdapter);
    // One dp in pixels serves as every gap in the grid; its integer half is what onDraw looks for.
    int spacing = DisplayUtil.dip2px(KwaiApp.getInstance(), 1.0F);
    this.headerFooterAdapter.setupGridLayout(getRecyclerView());
    limitRecycledViewPool();
    getRecyclerView().addItemDecoration(new StaggeredSpacingDecoration(2, 0, spacing, spacing) {
          @Override
          public void getItemOffsets(Rect param1Rect, View param1View, RecyclerView param1RecyclerView, RecyclerView.State param1State) {
            super.getItemOffsets(param1Rect, param1View, param1RecyclerView, param1State);
            int j = param1RecyclerView.getChildAdapterPosition(param1View);
            // When position 0 is measured, every visible child's mInsetsDirty flag is set by
            // reflection and a layout requested, so the layout manager recomputes their decoration
            // offsets.
            if (j == 0)
              for (int k = 0; k < ChannelSubFragment.this.recyclerView.getChildCount(); k++) {
                View childView = ChannelSubFragment.this.recyclerView.getChildAt(k);
                ReflectionUtil.setField((StaggeredGridLayoutManager.LayoutParams)childView.getLayoutParams(), "mInsetsDirty", Boolean.valueOf(true));
                childView.requestLayout();
              }  
            // Only when headers or footers exist are offsets overridden: grid items get a bottom
            // gap only, while headers and footers also get left and right gaps. Otherwise the
            // parent decoration's offsets stand.
            if (ChannelSubFragment.this.headerFooterAdapter.getHeaderCount() > 0 || ChannelSubFragment.this.headerFooterAdapter.getFooterCount() > 0) {
              if (!ChannelSubFragment.this.headerFooterAdapter.isHeaderPosition(j) && !ChannelSubFragment.this.headerFooterAdapter.isFooterPosition(j)) {
                param1Rect.top = 0;
                param1Rect.bottom = spacing;
              } else {
                param1Rect.top = 0;
                param1Rect.bottom = spacing;
                param1Rect.left = spacing;
                param1Rect.right = spacing;
              } 
            } 
          }
          
          @Override
          public void onDraw(Canvas param1Canvas, RecyclerView param1RecyclerView, RecyclerView.State param1State) {
            super.onDraw(param1Canvas, param1RecyclerView, param1State);
            // Scans the cached mDecorInsets of each child; a half gap on the left of span 0 or the
            // right of span 1 forces invalidateItemDecorations. With spacing 3, half is 1 under
            // integer division.
            boolean bool = false;
            for (int k = 0; k < ChannelSubFragment.this.getRecyclerView().getChildCount(); k++) {
              StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)ChannelSubFragment.this.getRecyclerView().getChildAt(k).getLayoutParams();
              Rect rect = (Rect)ReflectionUtil.getField(layoutParams, "mDecorInsets");
              if (rect != null)
                if (rect.left == spacing / 2 && layoutParams.getSpanIndex() == 0) {
                  bool = true;
                } else if (rect.right == spacing / 2 && layoutParams.getSpanIndex() == 1) {
                  bool = true;
                }  
            } 
            if (bool)
              ChannelSubFragment.this.getRecyclerView().invalidateItemDecorations(); 
          }
        });
    // No item animator is used on the feed list.
    this.recyclerView.setItemAnimator(null);
  }
}
