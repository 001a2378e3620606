package com.kuaishou.athena.business.mine.feed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.kuaishou.athena.business.channel.ui.FeedGridAdapter;
import com.kuaishou.athena.business.mine.widget.ProfileTipsController;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.widget.tips.TipsType;
import com.velbeno.page.list.PageDataSource;

/**
 * One profile tab of feeds in a two-column grid: the user's works (feed type 0) or the feeds the
 * user liked (type 1), from the arguments ProfileFragment gives.
 */
public class ProfileFeedFragment extends RecyclerFragment<FeedInfo> {
    private boolean likes() {
        return getArguments().getInt("bundle_profile_feed_type") == 1;
    }

    @Override
    protected PageDataSource<?, FeedInfo> createDataSource() {
        return new ProfileFeedAdapter(20, getArguments().getString("bundle_profile_userinfo"),
                likes() ? response -> response.likeFeedInfos : null);
    }

    @Override
    protected FeedAdapter<FeedInfo> createPageList() {
        // 2: opened from a profile, so the detail pager stays on the feed.
        return new FeedGridAdapter(2);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected TipsCallback createTipsController() {
        return new ProfileTipsController(this, likes() ? TipsType.EMPTY_COLLECTS : TipsType.EMPTY_WORKS);
    }
}
