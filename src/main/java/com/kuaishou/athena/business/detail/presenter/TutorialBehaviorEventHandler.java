/*
 * Shows or hides the tutorial panel of a DetailTutorialPresenter in response to behavior events.
 * Entering tutorial mode shows the panel; the first time, it also builds a CourseDetailFragment
 * for the current feed and attaches it through the host fragment's child fragment manager. Later
 * entries ask the existing panel to reload its data. Entering study or normal mode hides the
 * panel, and a Boolean true tag selects 0 instead of 400 for the show or hide call.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.support.v4.app.FragmentTransaction;

import com.kuaishou.athena.business.detail.event.BehaviorEvent;
import com.kuaishou.athena.business.detail.ui.CourseDetailFragment;
import com.kuaishou.athena.model.FeedInfo;
import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;

final class TutorialBehaviorEventHandler implements Consumer {
    private final DetailTutorialPresenter presenter;

    @Override
    public final void accept(Object data) {
        DetailTutorialPresenter presenter = this.presenter;
        if (data == BehaviorEvent.SWITCH_MODE_TUTORIAL) {
            if (((BehaviorEvent) data).getTag() != null && (((BehaviorEvent) data).getTag() instanceof Boolean) && ((Boolean) ((BehaviorEvent) data).getTag()).booleanValue()) {
                presenter.showTutorialPanel(0);
            } else {
                presenter.showTutorialPanel(400);
            }
            // The panel is created once and kept in presenter.detailPanel; its data source and
            // adapter are primed with the feed only when the feed and those members exist.
            if (presenter.detailPanel == null) {
                presenter.detailPanel = new CourseDetailFragment();
                presenter.detailPanel.targetFeed = presenter.feedInfo;
                if (presenter.feedInfo != null) {
                    if (presenter.detailPanel.courseDataSource != null) {
                        presenter.detailPanel.courseDataSource.setTutorialId(presenter.feedInfo.mTutorialId);
                    }
                    if (presenter.detailPanel.feedAdapter != null) {
                        presenter.detailPanel.feedAdapter.setPlayingFeed(presenter.feedInfo);
                    }
                }
                presenter.detailPanel.playingFeedListener = new CourseDetailFragment.PlayingFeedListener() {
                    public final void onFeedSelected(FeedInfo feedInfo) {
                    }
                };
                // A feed tapped in the panel is played in place of this one.
                presenter.detailPanel.feedChangeListener = new PlayFeedChangeListener(presenter);
                // commitAllowingStateLoss lets the transaction run even after the host's state has
                // been saved, where commit would throw; host must have been injected from
                // DETAIL_FRAGMENT.
                FragmentTransaction beginTransaction = presenter.host.getChildFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.feed_tutorial_framelayout, presenter.detailPanel);
                beginTransaction.commitAllowingStateLoss();
            } else if (presenter.detailPanel != null) {
                presenter.detailPanel.requestData();
            }
        } else if (data == BehaviorEvent.SWITCH_MODE_STUDY || data == BehaviorEvent.SWITCH_MODE_NORMAL) {
            if (((BehaviorEvent) data).getTag() == null || !(((BehaviorEvent) data).getTag() instanceof Boolean) || !((Boolean) ((BehaviorEvent) data).getTag()).booleanValue()) {
                presenter.hideTutorialPanel(400);
            } else {
                presenter.hideTutorialPanel(0);
            }
        }

    }

    TutorialBehaviorEventHandler(final DetailTutorialPresenter presenter) {
        this.presenter = presenter;
    }
}
