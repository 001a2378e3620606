/*
 * Shows a vertical, non-refreshable list of course feeds under one inflated header, built by a
 * base fragment from the adapter, data source, layout manager and tips controller that the factory
 * methods here return. The adapter and data source are created with the fragment and handed out
 * unchanged, so code holding these fields works on the same objects the base class uses. After
 * every finished load the list scrolls to the first loaded item equal to targetFeed. Automatic
 * loading is allowed only while the list has no items, and a recycler tips controller gets its
 * tips switched off.
 */
package com.kuaishou.athena.business.detail.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.kuaishou.athena.business.skill.request.TutorialDetailRequest;
import com.kuaishou.athena.common.event.EventBusFragment;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerTipsController;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;

import java.util.ArrayList;
import java.util.List;

public final class CourseDetailFragment extends EventBusFragment {
    /**
     * The same instance is returned by createDataSource, so requests made through this field feed
     * the list the base class shows.
     */
    public TutorialDetailRequest courseDataSource = new TutorialDetailRequest();
    /**
     * The same instance is returned by createPageList, so calls such as setPlayingFeed on this
     * field change the rows on screen.
     */
    public CourseFeedAdapter feedAdapter = new CourseFeedAdapter();
    /**
     * Matched with equals against loaded items after each load; null turns the scroll-to step off.
     */
    public FeedInfo targetFeed;
    public PlayingFeedListener playingFeedListener;
    public PlayingFeedListener feedChangeListener;

    @Override
    protected final FeedAdapter createPageList() {
        return this.feedAdapter;
    }

    @Override
    public final List<View> getHeaderViews() {
        List<View> result = new ArrayList<>();
        // Inflated with a null parent, so layout_* attributes on the header layout's root are
        // ignored when it is built.
        result.add(LayoutInflater.from(getContext()).inflate(R.layout.detail_course_header_item, null));
        return result;
    }

    @Override
    protected final PageDataSource createDataSource() {
        return this.courseDataSource;
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        // A LinearLayoutManager built from a context alone lays rows out vertically.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected final TipsCallback createTipsController() {
        TipsCallback tipsController = super.createTipsController();
        // Only a RecyclerTipsController exposes tipsEnabled, so any other controller is returned
        // unchanged.
        if (tipsController != null && tipsController instanceof RecyclerTipsController) {
            ((RecyclerTipsController) tipsController).tipsEnabled = false;
        }
        return tipsController;
    }

    @Override
    public final void onFinishLoading(boolean refresh, boolean allLoaded) {
        // The base class finishes its own load handling first, then the list is scrolled.
        super.onFinishLoading(refresh, allLoaded);

        // Scroll the list to the feed this page was opened for
        if (targetFeed != null) {
            // Example: items [A, B, C] with targetFeed equal to B scroll the list to index 1. The
            // first match wins, and with no match the list does not move.
            List items = getDataSource().getItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    // Every item must be a FeedInfo, or this cast throws ClassCastException.
                    FeedInfo feed = (FeedInfo) items.get(i);
                    if (targetFeed.equals(feed)) {
                        getRecyclerView().scrollToPosition(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected final boolean isAutoLoadEnabled() {
        // Automatic loading is on only while no items are loaded.
        return isEmpty();
    }

    @Override
    public final boolean isRefreshEnabled() {
        // Pull-to-refresh is always off for this list.
        return false;
    }

    /**
     * Called with the feed picked by the user. The two listener fields above hold instances of it.
     */
    public interface PlayingFeedListener {
        void onFeedSelected(FeedInfo feedInfo);
    }
}
