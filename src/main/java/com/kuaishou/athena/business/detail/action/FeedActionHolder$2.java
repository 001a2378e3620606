package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.utility.utils.NetworkUtils;

/**
 * Sends desire with flag 1, but only when the device is online and the feed is currently desired.
 */
public final class FeedActionHolder$2 implements Runnable {
    final FeedActionHolder holder;

    public FeedActionHolder$2(FeedActionHolder feedActionHolder) {
        this.holder = feedActionHolder;
    }

    @Override
    public final void run() {
        FeedActionHolder feedActionHolder = this.holder;
        // When offline, only a toast is shown. When online and the feed is not desired, nothing
        // happens.
        if (NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
            if (feedActionHolder.feed.mTutorialDesired) {
                KwaiApp.getApiService().desire(feedActionHolder.feed.mItemId, 1).subscribe(new TutorialUndesireConsumer(feedActionHolder), ErrorToaster::handle);
            }
            return;
        }
        ToastUtil.showToast(KwaiApp.getInstance().getResources().getString(R.string.network_unavailable), 0);
    }
}
