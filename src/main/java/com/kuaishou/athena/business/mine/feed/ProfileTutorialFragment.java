/*
 * A paged list tab of tutorials for one profile. The "bundle_profile_userinfo" argument and the
 * number 20 build a ProfileTutorialAdapter as the data source. The items are drawn by
 * TutorialThumbAdapter in a two-column GridLayoutManager, and the empty state is a
 * ProfileTipsController with TipsType.EMPTY.
 */
package com.kuaishou.athena.business.mine.feed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.kuaishou.athena.business.mine.widget.ProfileTipsController;
import com.kuaishou.athena.business.skill.widget.TutorialThumbAdapter;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kuaishou.athena.widget.tips.TipsType;
import com.velbeno.page.list.PageDataSource;

/**
 * The profile tab of the tutorials the user teaches or picked.
 */
public class ProfileTutorialFragment extends RecyclerFragment<TutorialInfo> {
    @Override
    protected PageDataSource<?, TutorialInfo> createDataSource() {
        // The arguments bundle must be set before the data source is created, or getArguments() is
        // null here.
        return new ProfileTutorialAdapter(20, getArguments().getString("bundle_profile_userinfo"));
    }

    @Override
    protected FeedAdapter<TutorialInfo> createPageList() {
        return new TutorialThumbAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // A plain grid, unlike the staggered grid of the feed tabs.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected TipsCallback createTipsController() {
        // Uses the generic EMPTY type rather than the works or collects types of the feed tabs.
        return new ProfileTipsController(this, TipsType.EMPTY);
    }
}
