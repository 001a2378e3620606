/*
 * Holds the feed to like and the source recorded as pageType in its stats. like() is the shared
 * body run by FeedLikeTask$1 and FeedLikeTask$2. LikeConsumer, UnlikeConsumer and UnlikeRunnable
 * read the same two fields.
 */
package com.kuaishou.athena.business.detail.action;

import android.graphics.Point;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.stat.StatInfo;
import com.kuaishou.athena.model.wrapper.FeedWrappers;
import com.kuaishou.athena.retrofit.service.KwaiApiService;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.utility.utils.NetworkUtils;

public final class FeedLikeTask {
    public final FeedInfo feed;
    public final String source;

    // Posts the touch point, if any, then sends the like request when the network is available.
    static void like(FeedLikeTask feedLikeTask, Point point) {
        if (point != null) {
            // The point event comes before both checks, so it is posted even when offline or
            // already liked.
            org.greenrobot.eventbus.EventBus.getDefault().post(new FeedWrappers.FeedPointWrapper(feedLikeTask.feed, point));
        }
        if (NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
            // An already liked feed sends nothing. mLiked only flips when LikeConsumer receives
            // the response.
            if (!feedLikeTask.feed.mLiked) {
                KwaiApiService apiService = KwaiApp.getApiService();
                StatInfo statInfo = StatInfo.fromFeed(feedLikeTask.feed);
                // StatInfo is built from the feed and then tagged with this task's source before
                // it is sent.
                statInfo.pageType = feedLikeTask.source;
                apiService.likeFeed(statInfo).subscribe(new LikeConsumer(feedLikeTask), ErrorToaster::handle);
            }
            return;
        }
        ToastUtil.showToast(KwaiApp.getInstance().getResources().getString(R.string.network_unavailable), ToastUtil.TYPE_TOAST_HINT);
    }

    public FeedLikeTask(FeedInfo feedInfo, String str) {
        this.feed = feedInfo;
        this.source = str;
    }
}
