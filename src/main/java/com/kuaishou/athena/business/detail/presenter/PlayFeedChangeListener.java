/*
 * Forwards each feed chosen in a CourseDetailFragment to DetailTutorialPresenter's behaviour
 * stream as CHANG_FEED_PLAY, with the feed as the event's tag. A selection is dropped while
 * behaviorSubject is null.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.ui.CourseDetailFragment;
import com.kuaishou.athena.model.FeedInfo;

final class PlayFeedChangeListener implements CourseDetailFragment.PlayingFeedListener {

    final DetailTutorialPresenter presenter;

    PlayFeedChangeListener(DetailTutorialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFeedSelected(FeedInfo feedInfo) {
        if (presenter.behaviorSubject != null) {
            presenter.behaviorSubject.onNext(BehaviorEvent.CHANG_FEED_PLAY.setTag(feedInfo));
        }
    }
}
