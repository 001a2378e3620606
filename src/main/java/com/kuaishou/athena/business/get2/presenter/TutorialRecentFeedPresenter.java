/*
 * Renders one recent-tutorial card: name, viewing progress, cover and duration of one episode,
 * plus a throttled click that TutorialRecentFeedClickConsumer turns into opening that episode.
 * onBind picks feedInfo from tutorialInfo, and the click consumer later reads feedInfo,
 * tutorialInfo and fragment back from this presenter. A tutorial with an empty id hides the whole
 * card.
 */
package com.kuaishou.athena.business.get2.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.utils.DisposableUtils;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class TutorialRecentFeedPresenter extends Presenter {
    BaseFragment fragment;
    TutorialInfo tutorialInfo;

    private Disposable clickDisposable;
    /**
     * Episode chosen during bind, read by the click consumer; null when no episode was found.
     */
    FeedInfo feedInfo;

    @BindView(R.id.container) View mItemView;
    @BindView(R.id.player) KwaiImageView mCoverView;
    @BindView(R.id.duration) TextView mDuraionTv;
    @BindView(R.id.tutorial_name) TextView mTutorialName;
    @BindView(R.id.latest_feed_info)
    TextView mLatestFeedInfo;

    @Override
    protected final void onBind() {
        // Reset first so an episode picked in an earlier bind never carries into this one.
        feedInfo = null;

        if (tutorialInfo != null && !TextUtils.isEmpty(tutorialInfo.id)) {
            if (mItemView != null) {mItemView.setVisibility(View.VISIBLE);}
            if (mTutorialName != null) {mTutorialName.setText(tutorialInfo.name);}

            if (!TextUtils.isEmpty(tutorialInfo.latestFeedId)) {
                if (mLatestFeedInfo != null) {
                    // latestFeedIndex is zero-based, so an index of 2 is shown as episode 3.
                    mLatestFeedInfo.setText(String.format("看至%d集", (tutorialInfo.latestFeedIndex + 1)));
                }
            } else {
                if (mLatestFeedInfo != null) {
                    mLatestFeedInfo.setText("未观看");
                }
            }

            if (tutorialInfo.feedInfos != null) {
                // With a latest feed id, the episode whose feed id matches is used, and feedInfo
                // stays null if none matches; without one, the first episode is used if the list
                // is not empty.
                if (!TextUtils.isEmpty(tutorialInfo.latestFeedId)) {
                    for (int i = 0; i < tutorialInfo.feedInfos.size(); ++i) {
                        FeedInfo feedInfo = tutorialInfo.feedInfos.get(i);
                        if (feedInfo != null && StringUtils.equals(feedInfo.getFeedId(), tutorialInfo.latestFeedId)) {
                            this.feedInfo = feedInfo;
                            break;
                        }
                    }
                } else {
                    if (tutorialInfo.feedInfos.size() > 0) {
                        this.feedInfo = tutorialInfo.feedInfos.get(0);
                    }
                }
            }

            if (feedInfo != null) {
                if (mCoverView != null) {mCoverView.bindUrls(feedInfo.getThumbnailUrls());}
                if (this.mDuraionTv != null) {
                    if (feedInfo.mVideoInfo != null) {
                        // Minutes and leftover seconds, unpadded: 125000 ms gives 2 minutes and
                        // 125 − 120 = 5 seconds, shown as 2'5".
                        this.mDuraionTv.setText(String.format("%s'%s\"",
                                TimeUnit.MILLISECONDS.toMinutes(feedInfo.mVideoInfo.mDuration),
                                TimeUnit.MILLISECONDS.toSeconds(feedInfo.mVideoInfo.mDuration) - TimeUnit.MINUTES
                                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(feedInfo.mVideoInfo.mDuration))));
                    } else {
                        this.mDuraionTv.setText("");
                    }
                }
            } else {
                // With no episode the cover and duration are cleared so values from a previous
                // bind do not remain on a reused view.
                if (mCoverView != null) {mCoverView.bindUrls((List) null);}
                if (this.mDuraionTv != null) {
                    this.mDuraionTv.setText("");
                }
            }

            // Disposing the previous subscription first keeps a single live click stream after
            // rebinding.
            if (clickDisposable != null) {
                clickDisposable.dispose();
                clickDisposable = null;
            }
            clickDisposable = RxView.clicks(mItemView).throttleFirst(1, TimeUnit.SECONDS)
                                              .subscribe(new TutorialRecentFeedClickConsumer(this));
        } else {
            if (mItemView != null) {mItemView.setVisibility(View.GONE);}
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        DisposableUtils.disposeQuietly(clickDisposable);
    }
}
