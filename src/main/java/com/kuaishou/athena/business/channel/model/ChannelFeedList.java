/*
 * Pages the feed items of one channel from the API and keeps the first page in a cache. On a
 * refresh, loadData returns the cached response for this channel and sets shouldRefresh according
 * to whether that entry has expired. createObservable requests the first page with no cursor on a
 * refresh, or the previous page's nextCursor otherwise. A non-empty refresh result is written back
 * to the cache in the background for 30 minutes. Both steps use the cache key built from the
 * channel id.
 */
package com.kuaishou.athena.business.channel.model;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.response.FeedListResponse;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.kuaishou.athena.storage.cache.CacheManager;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.retrofit.utils.RetrofitSchedulers;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public final class ChannelFeedList extends BasePageAdapter {

    public Channel channel;
    /**
     * Starts true and changes only in loadData. shouldRefetch reports its value.
     */
    private boolean shouldRefresh = true;
    public ChannelFeedList(Channel channel) {
        this.channel = channel;
    }

    @Override
    public final boolean shouldLoadAsync() {
        // Loading is asynchronous only while this adapter holds no items yet.
        return isEmpty();
    }

    @Override
    public final boolean shouldRefetch() {
        return shouldRefresh;
    }
    @Override
    public final Object loadData() {
        // A non-empty channel id is required because the cache key is built from it.
        if (needsRefresh() && channel != null && !StringUtils.isEmpty(channel.mId)) {
            CacheManager.CacheEntry cacheRecord = CacheManager.getInstance().get(getCacheKey(), FeedListResponse.class);
            System.currentTimeMillis();
            // An entry written at time T expires at T + 1,800,000 ms, so for 30 minutes after the
            // write shouldRefresh becomes false.
            if (cacheRecord != null && cacheRecord.expireTime > System.currentTimeMillis()) {
                shouldRefresh = false;
            } else {
                shouldRefresh = true;
            }
            // An expired entry is still returned as data; only the shouldRefresh flag differs.
            if (cacheRecord != null) {
                return (FeedListResponse) cacheRecord.data;
            }
        }
        return null;
    }

    @Override
    protected final Observable<FeedListResponse> createObservable() {
        // Falls back to an empty id when there is no channel or its id is empty.
        String mChannelId = channel != null && !StringUtils.isEmpty(channel.mId) ? channel.mId : "";
        // A cursor is sent only when continuing from an earlier page. A refresh or the first load
        // sends null.
        return KwaiApp.getApiService().getChannelItems(mChannelId, needsRefresh() ||  lastPage == null ? null : ((FeedListResponse) lastPage).nextCursor)
                .map(new ResultUnwrapper<FeedListResponse>())
                .doOnNext(new Consumer<FeedListResponse>() {
                    @Override
                    public final void accept(final FeedListResponse channelListResponse) throws Exception {
                        // Only non-empty refresh results are cached, so later pages and empty
                        // results never replace the stored first page.
                        if (needsRefresh() && channelListResponse != null && channelListResponse.feedInfos != null && channelListResponse.feedInfos.size() > 0) {
                            // The cache write runs on the ASYNC scheduler instead of the thread
                            // that delivers the response.
                            RetrofitSchedulers.ASYNC.scheduleDirect(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        System.currentTimeMillis();
                                        // cached first page stays valid for 30 minutes
                                        CacheManager.getInstance().put(getCacheKey(), channelListResponse, FeedListResponse.class, System.currentTimeMillis() + 30 * 60 * 1000);
                                    } catch (Exception e) {
                                        // A failed write is only logged, and the response still
                                        // reaches subscribers.
                                        ThrowableExtension.printStackTrace(e);
                                    }
                                }
                            });
                        }
                    }
                });
    }
    final String getCacheKey() {
        // Requires a non-null channel. For example, channel id "abc" gives
        // "channel_feed_list_abc".
        return "channel_feed_list" + "_" + channel.mId;
    }
}
