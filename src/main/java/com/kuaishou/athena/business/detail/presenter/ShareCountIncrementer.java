/*
 * Runs when the share API call succeeds: it adds one to the feed's share count in place and posts
 * a FeedItemWrapper of that same FeedInfo on the default EventBus, so subscribers for that type
 * see the new count.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.model.wrapper.FeedWrappers;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

final class ShareCountIncrementer implements Consumer {
    private final DetailNormalPresenter.SharePresenter presenter;

    @Override
    public final void accept(Object data) {
        DetailNormalPresenter.SharePresenter presenter = this.presenter;
        presenter.feedInfo.mShareCnt += 1;
        EventBus.getDefault().post(new FeedWrappers.FeedItemWrapper(presenter.feedInfo));

    }

    ShareCountIncrementer(final DetailNormalPresenter.SharePresenter presenter) {
        this.presenter = presenter;
    }
}
