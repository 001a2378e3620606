/*
 * Wraps one FeedInfo so that two Runnables can toggle its tutorial desired state on the server.
 * Each task first checks connectivity and shows a network-unavailable toast when offline.
 * Otherwise it sends the desire call only if the local flag would change. The matching consumer
 * then updates the flag and the counter and posts a FeedWrapper event, and errors go to
 * ErrorToaster.
 */
package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.utility.utils.NetworkUtils;

public final class FeedActionHolder {
    final FeedInfo feed;

    public FeedActionHolder(FeedInfo feedInfo) {
        this.feed = feedInfo;
    }

    public static final class DesireTask implements Runnable {
        final FeedActionHolder holder;

        public DesireTask(FeedActionHolder feedActionHolder) {
            this.holder = feedActionHolder;
        }

        @Override
        public final void run() {
            FeedActionHolder feedActionHolder = this.holder;
            if (NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
                // An already desired feed sends nothing. The flag is only set when the response
                // arrives, though, so taps made before then can still send.
                if (!feedActionHolder.feed.mTutorialDesired) {
                    // The second argument is 0 here and 1 in UndesireTask; this is the only
                    // difference between the two requests.
                    KwaiApp.getApiService().desire(feedActionHolder.feed.mItemId, 0).subscribe(new TutorialDesireConsumer(feedActionHolder), ErrorToaster::handle);
                }
                return;
            }
            ToastUtil.showToast(KwaiApp.getInstance().getResources().getString(R.string.network_unavailable), ToastUtil.TYPE_TOAST_HINT);
        }
    }

    public static final class UndesireTask implements Runnable {
        final FeedActionHolder holder;

        public UndesireTask(FeedActionHolder feedActionHolder) {
            this.holder = feedActionHolder;
        }

        @Override
        public final void run() {
            FeedActionHolder feedActionHolder = this.holder;
            if (NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
                // Only a feed that is currently desired is undone.
                if (feedActionHolder.feed.mTutorialDesired) {
                    KwaiApp.getApiService().desire(feedActionHolder.feed.mItemId, 1).subscribe(new TutorialUndesireConsumer(feedActionHolder), ErrorToaster::handle);
                }
                return;
            }
            ToastUtil.showToast(KwaiApp.getInstance().getResources().getString(R.string.network_unavailable), ToastUtil.TYPE_TOAST_HINT);
        }
    }
}
