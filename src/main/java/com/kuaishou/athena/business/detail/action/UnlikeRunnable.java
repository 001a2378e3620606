/*
 * Sends an unlike request for a liked feed. The request is built the same way as the like request,
 * from StatInfo plus the task's source, and the response is handed to UnlikeConsumer.
 */
package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.stat.StatInfo;
import com.kuaishou.athena.retrofit.service.KwaiApiService;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.utility.utils.NetworkUtils;

public final class UnlikeRunnable implements Runnable {
    private final FeedLikeTask target;

    public UnlikeRunnable(FeedLikeTask feedLikeTask) {
        this.target = feedLikeTask;
    }

    @Override
    public final void run() {
        FeedLikeTask feedLikeTask = this.target;
        if (!NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
            // The offline check comes first. This toast uses the resource-id overload of
            // showToast, while the like path passes the string and a hint type.
            ToastUtil.showToast(R.string.network_unavailable);
        } else if (feedLikeTask.feed.mLiked) {
            KwaiApiService apiService = KwaiApp.getApiService();
            StatInfo statInfo = StatInfo.fromFeed(feedLikeTask.feed);
            statInfo.pageType = feedLikeTask.source;
            apiService.unlikeFeed(statInfo).subscribe(new UnlikeConsumer(feedLikeTask), ErrorToaster::handle);
        }
    }
}
