/*
 * Tab fragment that loads the channel list and turns each channel into a tab backed by a
 * ChannelSubFragment page. loadChannels emits the cached list first and then the network list,
 * each handled by ChannelLoadConsumer; errors go to ChannelErrorConsumer. Both consumers read the
 * mTipsHost view, so loading must start only after onCreateView has bound it. The one in-flight
 * load is kept in loadDisposable and disposed on reload or when the view is destroyed.
 */
package com.kuaishou.athena.business.channel.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.channel.model.Channel;
import com.kuaishou.athena.business.channel.model.ChannelListResponse;
import com.kuaishou.athena.storage.cache.CacheManager;
import com.kuaishou.athena.widget.PagerSlidingTabStrip;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsType;
import com.kuaishou.athena.widget.viewpager.PageDelegate;
import com.kuaishou.athena.widget.viewpager.TabFragment;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.retrofit.functions.BackgroundConsumer;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.retrofit.utils.RetrofitSchedulers;
import com.velbeno.utility.DisplayUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends TabFragment {
  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  Unbinder butterKnifeUnbinder;
  
  /**
   * Built once and reused; defer makes each subscription read the cache again, rather than reading
   * it when the Observable is built.
   */
  private Observable<ChannelListResponse> cachedChannels;
  
  /**
   * Null until a load delivers a list; onViewCreated skips loading when it is set, so a recreated
   * view reuses it.
   */
  List<Channel> channels;
  
  /**
   * At most one load runs at a time: a new load, or destroying the view, disposes the previous
   * one.
   */
  private Disposable loadDisposable;
  
  @BindView(R.id.mTipsHost)
  View mTipsHost;
  
  /**
   * Restarts the channel load: disposes any running load, swaps the empty and failure tips for the
   * loading tip, and subscribes to the cache then network sequence.
   */
  final void loadChannels() {
    Disposable disposable = this.loadDisposable;
    if (disposable != null) {
      disposable.dispose();
      this.loadDisposable = null;
    } 
    // Clears tips left by an earlier empty or failed result before the loading tip goes up.
    Tips.hideTips(this.mTipsHost, new TipsType[] { TipsType.EMPTY });
    Tips.hideTips(this.mTipsHost, new TipsType[] { TipsType.LOADING_FAILED });
    Tips.showTips(this.mTipsHost, TipsType.LOADING);
    // The list cached by the last load shows first; the network's follows it.
    if (this.cachedChannels == null)
      this.cachedChannels = Observable.defer(() -> {
          CacheManager.CacheEntry<ChannelListResponse> entry =
              CacheManager.getInstance().get("channel_channel", ChannelListResponse.class);
          // With no cache entry this completes at once, so concat moves straight on to the network
          // request.
          return entry == null ? Observable.<ChannelListResponse>empty() : Observable.just(entry.data);
        });
    Observable<ChannelListResponse> cached = this.cachedChannels;
    Observable network = KwaiApp.getApiService().getChannels().map(new ResultUnwrapper<>());
    Consumer<ChannelListResponse> cacheWriter = new Consumer<ChannelListResponse>() {
        @Override
        public final void accept(ChannelListResponse param1ChannelListResponse) {
          // Each network response is stored under the same key the deferred read uses, with
          // Long.MAX_VALUE passed as the last argument, so the next load can show it first.
          if (param1ChannelListResponse != null)
            CacheManager.getInstance().put("channel_channel", param1ChannelListResponse, ChannelListResponse.class, Long.MAX_VALUE); 
        }
      };
    // concat subscribes to the network only after the cache part completes, so ChannelLoadConsumer
    // can run twice, first with the cached list and then the fresh one. If the network then fails,
    // ChannelErrorConsumer keeps the cached tabs.
    this.loadDisposable = Observable.concat(cached, network.doOnNext(new BackgroundConsumer<>(cacheWriter))).observeOn(RetrofitSchedulers.MAIN).subscribe(new ChannelLoadConsumer(this), new ChannelErrorConsumer(this));
  }
  
  @Override
  public List<PageDelegate> getTabDelegates() {
    // Returns null before any list has loaded.
    if (this.channels == null)
      return null; 
    ArrayList<PageDelegate> arrayList = new ArrayList();
    for (int i = 0; i < this.channels.size(); i++) {
      Bundle bundle = new Bundle();
      // Each page gets its channel under bundle_channel, the key ChannelSubFragment.onCreateView
      // unwraps.
      bundle.putParcelable("bundle_channel", Parcels.wrap(this.channels.get(i)));
      ChannelTabItemView channelTabItemView = (ChannelTabItemView)DisplayUtil.inflate(getContext(), R.layout.channel_tab_item_layout);
      String str = ((Channel)this.channels.get(i)).mName;
      channelTabItemView.paint = new Paint();
      channelTabItemView.paint.setAntiAlias(true);
      channelTabItemView.paint.setTextAlign(Paint.Align.CENTER);
      channelTabItemView.placeholderView = (TextView)channelTabItemView.findViewById(R.id.zhanwei);
      channelTabItemView.nameView = (TextView)channelTabItemView.findViewById(R.id.channel_tab_item_name);
      TextView textView = channelTabItemView.placeholderView;
      if (textView != null) {
        textView.setText(str);
        // The placeholder gets the name at maxTextSize, the size setPercentOffset reaches at full
        // offset. The name view starts at minTextSize with normalColor, matching offset 0.
        channelTabItemView.placeholderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, channelTabItemView.maxTextSize);
      } 
      textView = channelTabItemView.nameView;
      if (textView != null) {
        textView.setText(str);
        channelTabItemView.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, channelTabItemView.minTextSize);
        channelTabItemView.nameView.setTextColor(channelTabItemView.normalColor);
      } 
      // The tab is identified by the channel's mId, and its page class is ChannelSubFragment.
      arrayList.add(new PageDelegate(new PagerSlidingTabStrip.Tab(((Channel)this.channels.get(i)).mId, channelTabItemView), ChannelSubFragment.class, bundle));
    } 
    return arrayList;
  }
  
  @Override
  protected int getLayoutRes() {
    return R.layout.channel_viewpager_fragment;
  }
  
  @Override
  public String getPageName() {
    return KwaiApp.getInstance().getResources().getString(R.string.main_tabname_channel);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    View view = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    // Binds mTipsHost here, before onViewCreated can call loadChannels, which uses it.
    this.butterKnifeUnbinder = ButterKnife.bind(this, view);
    return view;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Disposable disposable = this.loadDisposable;
    if (disposable != null) {
      disposable.dispose();
      this.loadDisposable = null;
    } 
    // Unbinding comes after the load is disposed, so no consumer can reach mTipsHost once it has
    // been cleared.
    this.butterKnifeUnbinder.unbind();
  }
  
  @Override
  protected void onVisible(boolean paramBoolean) {
    super.onVisible(paramBoolean);
    // A page-show event is logged on every call, not just the first.
    KanasLog.logPageShow("CATEGORY_FEED_STREAM", null);
    timber.log.Timber.tag("LOG_SDK_TAG");
    timber.log.Timber.d("PAGE_CATEGORY_FEED_STREAM ENTER", new Object[0]);
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle) {
    super.onViewCreated(paramView, paramBundle);
    // Loads only while no list is held, so returning to a created fragment reuses its channels.
    if (this.channels == null)
      loadChannels(); 
  }

  /**
   * Click listener for the failure tip that ChannelErrorConsumer shows; it reruns loadChannels.
   */
  static final class RetryClickListener implements View.OnClickListener {
    final ChannelFragment fragment;

    RetryClickListener(ChannelFragment paramChannelFragment) {
      this.fragment = paramChannelFragment;
    }

    @Override
    public final void onClick(View paramView) {
      this.fragment.loadChannels();
    }
  }
}
