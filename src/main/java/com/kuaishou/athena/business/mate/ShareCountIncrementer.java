/*
 * Runs when the share report succeeds: raises the feed's share count by one in place and posts the
 * same feed on the event bus inside a FeedItemWrapper.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.wrapper.FeedWrappers;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

final class ShareCountIncrementer implements Consumer {
  private final FeedInfo feedInfo;

  ShareCountIncrementer(FeedInfo feedInfo) {
    this.feedInfo = feedInfo;
  }

  @Override public final void accept(Object o) throws Exception {
    final FeedInfo feedInfo = this.feedInfo;
    ++feedInfo.mShareCnt;
    EventBus.getDefault().post(new FeedWrappers.FeedItemWrapper(this.feedInfo));
  }
}
