/*
 * Makes a grid item inside a CourseDetailFragment clickable. A click passes the item's FeedInfo to
 * the fragment's playingFeedListener and then to its feedChangeListener, skipping either one that
 * is null. The listener is attached only when feedInfo is set at bind time, and clicks do nothing
 * when the host is another kind of fragment.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.detail.ui.CourseDetailFragment;
import com.kuaishou.athena.model.FeedInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

public class TutorialClickPresenter extends Presenter {

    @BindView(R.id.feed_grid_item_container)
    View mContainer;

    /**
     * The fragment that hosts the grid. Clicks act only when it is a CourseDetailFragment.
     */
    BaseFragment host;
    FeedInfo feedInfo;

    @Override
    protected final void onBind() {
        if (feedInfo != null) {
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Clicks act only when the host is a CourseDetailFragment. playingFeedListener
                    // is notified before feedChangeListener.
                    if (host != null && host instanceof CourseDetailFragment) {
                        CourseDetailFragment fragment = (CourseDetailFragment) host;
                        // feedInfo is read when the click happens, not when the listener was
                        // attached. The null check below covers a later bind that cleared it while
                        // the old listener stayed on the view.
                        FeedInfo clickedFeed = feedInfo;
                        if (clickedFeed != null) {
                            if (fragment.playingFeedListener != null) {
                                fragment.playingFeedListener.onFeedSelected(clickedFeed);
                            }
                            if (fragment.feedChangeListener != null) {
                                fragment.feedChangeListener.onFeedSelected(clickedFeed);
                            }
                        }
                    }
                }
            });
        }
    }
}
